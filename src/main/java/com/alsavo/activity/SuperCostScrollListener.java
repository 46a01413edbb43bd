/*
 * Reacts to scrolling in the goods list. A clear downward move hides the category tab, and the
 * classify bar background fades in with the scroll offset.
 */
package com.alsavo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SuperCostScrollListener extends RecyclerView.OnScrollListener {
    final SuperCostActivity activity;

    SuperCostScrollListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a step of more than 10 pixels downward hides the tab, so small jitters leave it
        // open.
        if (dy > 10 && activity.categoryTabView.isShown()) {
            activity.categoryTabView.setVisibility(View.GONE);
        }
        // handle navigation alpha
        if (activity.classifyBarView.isShown()) {
            int scrolled = recyclerView.computeVerticalScrollOffset();
            int alpha;
            // Alpha grows in a straight line over the first 300 pixels of scroll. 150 px gives
            // 127, and 300 px or more is capped at 255.
            alpha = (int) ((1.0f * scrolled / 300.0f) * 255);
            alpha = Math.min(alpha, 255);
            activity.classifyBarView.setBackgroundAlpha(alpha);

        }
    }
}
