/*
 * One-shot global-layout listener for PercisionGoodsListFragment's sort bar: on API 16 and later
 * it unregisters itself on the first layout pass and does nothing else.
 */
package com.alsavo.fragments.goodslist;

import android.os.Build;
import android.view.ViewTreeObserver;

class PercisionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PercisionGoodsListFragment fragment;

    PercisionLayoutListener(PercisionGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Older API levels lack removeOnGlobalLayoutListener, so there the listener stays
        // registered as a no-op.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.fragment.sortViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
