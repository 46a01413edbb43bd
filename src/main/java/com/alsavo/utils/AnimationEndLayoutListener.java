/*
 * When a translate animation ends, moves the view's real layout by the distance the animation
 * covered, then shows or hides the view according to a Boolean stored as its tag. The from and to
 * values come from AnimUtils.getTranslateValues as a map keyed by the animation's field names.
 * Other animation types are ignored.
 */
package com.alsavo.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.HashMap;

final class AnimationEndLayoutListener implements Animation.AnimationListener {
    final View view;

    AnimationEndLayoutListener(View view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation instanceof TranslateAnimation) {
            HashMap map = AnimUtils
                    .getTranslateValues((TranslateAnimation) animation);
            float ftX = (Float) map.get("mFromXValue");
            float toX = (Float) map.get("mToXValue");
            float ftY = (Float) map.get("mFromYValue");
            float toY = (Float) map.get("mToYValue");
            // Example: left 100, from X 0 and to X 50 give a new left of 150; width and height are
            // reused, so the view keeps its size.
            int fl = (int) (view.getLeft() + toX - ftX);
            int ft = (int) (toY + view.getTop() - ftY);
            int fw = view.getWidth();
            int fh = view.getHeight();
            // Clearing the animation before layout keeps any retained end transform from being
            // added on top of the new position.
            view.clearAnimation();
            view.layout(fl, ft, fl + fw, ft + fh);
            try {
                // A non-Boolean tag throws ClassCastException and a null tag fails on unboxing;
                // both are caught, so the view is moved but its visibility is left unchanged.
                if ((Boolean) view.getTag()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
