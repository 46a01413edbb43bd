/*
 * Hides the transition text view once its ranking animation ends; start and repeat events are
 * ignored.
 */
package com.alsavo.activity;

import android.view.View;
import android.view.animation.Animation;

class SuperCostRankingAnimListener implements Animation.AnimationListener {
    final SuperCostActivity activity;

    SuperCostRankingAnimListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.transitionText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
