package com.alsavo.fragments.koreadetail;

import android.view.View;

/**
 * The promotion lines of the item are text only: a tap on them does nothing more.
 */
class SalesPromotionClickListener implements View.OnClickListener {

    final DetailInfoFragment fragment;

    SalesPromotionClickListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
