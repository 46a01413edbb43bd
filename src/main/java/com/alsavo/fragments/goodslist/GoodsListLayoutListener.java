/*
 * One-shot global-layout listener for the goods list fragment's sort layout that unregisters
 * itself on the first layout pass.
 */
package com.alsavo.fragments.goodslist;

import android.os.Build;
import android.view.ViewTreeObserver;

class GoodsListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GoodsListFragment fragment;

    GoodsListLayoutListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16, so on older devices the listener
        // stays registered and runs as a no-op on each layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.fragment.sortLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
