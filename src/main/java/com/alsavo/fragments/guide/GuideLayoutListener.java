package com.alsavo.fragments.guide;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Plays the first guide page's entry animation once, after the first layout has given its views
 * their positions.
 */
class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideFragment1 fragment;
    final View view1;
    final View view2;

    GuideLayoutListener(GuideFragment1 f, View view1, View view2) {
        fragment = f;
        this.view1 = view1;
        this.view2 = view2;
    }

    @Override
    public void onGlobalLayout() {
        view1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.playEntryAnimation(view1, view2);
    }
}
