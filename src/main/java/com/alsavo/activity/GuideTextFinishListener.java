/*
 * Runs when the guide's animated text view reports that it has finished. It then plays the m_scale
 * animation on the activity's countdown view, loading the animation again on each call.
 */
package com.alsavo.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.b5m.core.views.MTextView;
import com.alsavo.R;

class GuideTextFinishListener implements MTextView.OnFinishListener {
    final GuideActivity activity;

    GuideTextFinishListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.m_scale);
        activity.countView.startAnimation(animation);
    }
}
