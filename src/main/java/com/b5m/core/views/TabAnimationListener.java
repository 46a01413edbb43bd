/*
 * When a tab animation ends, reports the animation's starting position to the scroller's tab
 * listener. It then clears the scroller's animator and its pending position and offset, and only
 * after that scrolls to the target position.
 */
package com.b5m.core.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabAnimationListener extends AnimatorListenerAdapter {

    final TabsScroller scroller;
    final int position;
    final int targetPosition;

    TabAnimationListener(TabsScroller scroller, int position, int targetPosition) {
        this.scroller = scroller;
        this.position = position;
        this.targetPosition = targetPosition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the report needs a tab listener; the reset and the scroll below always run.
        if (scroller.tabSelectedListener != null) {
            scroller.tabSelectedListener.onTabSelected(position);
        }
        // The reset comes before scrollToPosition, so the scroll runs with no animator or pending
        // state recorded.
        scroller.animator = null;
        scroller.pendingPosition = -1;
        scroller.pendingOffset = 0;
        scroller.scrollToPosition(targetPosition);
    }
}
