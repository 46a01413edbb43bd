/*
 * Animation listener that copies a target index into the goods list fragment's lastIndex only when
 * the animation ends, so lastIndex keeps its old value while the animation runs.
 */
package com.alsavo.fragments.goodslist;

import android.view.animation.Animation;

class LastIndexAnimationListener implements Animation.AnimationListener {

    final GoodsListFragment fragment;
    /**
     * Index captured at construction and applied in onAnimationEnd.
     */
    final int targetIndex;

    LastIndexAnimationListener(GoodsListFragment fragment, int index) {
        this.fragment = fragment;
        this.targetIndex = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.lastIndex = targetIndex;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
