/*
 * Toggles the MainTabsPopup from the goods list's filter view. A click shows it as a drop-down
 * anchored under the clicked view with no offset, and the next click dismisses it.
 */
package com.alsavo.activity;

import android.view.View;

import com.alsavo.popup.MainTabsPopup;

class GoodsListFilterClickListener implements View.OnClickListener {
    final GoodsListActivity activity;
    final MainTabsPopup popup;

    GoodsListFilterClickListener(GoodsListActivity activity, MainTabsPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.isDismissed()) {
            popup.showAsDropDown(v, 0, 0);
        } else {
            popup.dismiss();
        }
    }
}
