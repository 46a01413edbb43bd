/*
 * Handles the search-scope popup. Each radio click stores a scope number in the fragment's
 * lastPosition and a label in text, and confirm copies text into the search bar before dismissing.
 */
package com.alsavo.fragments;

import android.view.View;

import com.alsavo.R;
import com.ui.anim.OnDialogClickListener;
import com.ui.anim.PopupDialog;

class StoreSelectDialogListener implements OnDialogClickListener {
    final NewHomeFragment homeFragment;
    /**
     * Pending label for the search bar; it starts empty and changes only on radio clicks.
     */
    String text;

    StoreSelectDialogListener(NewHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
        text = "";
    }

    @Override
    public void onClick(PopupDialog dialog, View v) {
        switch (v.getId()) {
            // Scope numbers do not follow the order of the cases: all stores 0, jd 1, suning 2,
            // weipinhui 3, guomei 4, yhd 5.
            case R.id.all_online_store_radio:
                text = "";
                homeFragment.lastPosition = 0;
                break;
            case R.id.jd_radio:
                text = "";
                homeFragment.lastPosition = 1;
                break;
            case R.id.yhd_radio:
                text = "";
                homeFragment.lastPosition = 5;
                break;
            case R.id.suning_radio:
                text = "";
                homeFragment.lastPosition = 2;
                break;
            case R.id.weipinhui_radio:
                text = "当当";
                homeFragment.lastPosition = 3;
                break;
            case R.id.guomei_radio:
                text = "";
                homeFragment.lastPosition = 4;
                break;
            // Cancel only dismisses. lastPosition keeps whatever a radio click already set, since
            // radios write it immediately rather than on confirm.
            case R.id.cancle:
                dialog.dismiss();
                break;
            case R.id.confirm:
                if ("".equals(text)) {
                    text = "";
                }
                homeFragment.searchAllView.setText(text);
                dialog.dismiss();
                break;
            default:
                break;
        }

    }
}
