/*
 * Loads a category page into the love shopping screen's web view when a category button becomes
 * checked. Each button id maps to a fixed index in the activity's list, and unchecked events do
 * nothing.
 */
package com.alsavo.activity;

import android.widget.CompoundButton;

import com.alsavo.R;

class LoveShoppingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoveShoppingActivity activity;

    LoveShoppingCheckListener(LoveShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A check change also fires for the button that loses its check, so only the newly checked
        // one triggers a load.
        if (isChecked) {
            switch (button.getId()) {
                case R.id.girl_clothes:
                    // List positions are fixed per button: girl clothes 0, boy clothes 1, mom and
                    // baby 2, digtal 3. Entries are cast to String, and a null web view or a null
                    // entry skips the load without error.
                    if (((LoveShoppingActivity) activity).navigator.getWebView() != null && activity.list.get(0) != null) {
                        ((LoveShoppingActivity) activity).navigator.getWebView().loadUrl((String) activity.list.get(0));
                    }
                    break;
                case R.id.boy_clothes:
                    if (((LoveShoppingActivity) activity).navigator.getWebView() != null && activity.list.get(1) != null) {
                        ((LoveShoppingActivity) activity).navigator.getWebView().loadUrl((String) activity.list.get(1));
                    }
                    break;
                case R.id.mom_and_baby:
                    if (((LoveShoppingActivity) activity).navigator.getWebView() != null && activity.list.get(2) != null) {
                        ((LoveShoppingActivity) activity).navigator.getWebView().loadUrl((String) activity.list.get(2));
                    }
                    break;
                case R.id.digtal:
                    if (((LoveShoppingActivity) activity).navigator.getWebView() != null && activity.list.get(3) != null) {
                        ((LoveShoppingActivity) activity).navigator.getWebView().loadUrl((String) activity.list.get(3));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
