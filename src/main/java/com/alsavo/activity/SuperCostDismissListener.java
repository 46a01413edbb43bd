/*
 * Runs when the ranking popup closes. It resets the ranking icon to its unfold arrow and runs the
 * activity's hideTransitionOut.
 */
package com.alsavo.activity;

import android.widget.PopupWindow;

import com.alsavo.R;

class SuperCostDismissListener implements PopupWindow.OnDismissListener {
    final SuperCostActivity activity;

    SuperCostDismissListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rankLabelIcon.setImageResource(R.drawable.ic_super_cost_ranking_unfold);
        activity.hideTransitionOut();
    }
}
