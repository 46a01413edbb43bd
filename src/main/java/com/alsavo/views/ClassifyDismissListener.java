/*
 * When the classify popup closes, for any reason, puts the bar's label image back to the unfold
 * icon.
 */
package com.alsavo.views;

import android.widget.PopupWindow;

import com.alsavo.R;

class ClassifyDismissListener implements PopupWindow.OnDismissListener {
    final ClassifyBarView bar;

    ClassifyDismissListener(ClassifyBarView view) {
        bar = view;
    }

    @Override
    public void onDismiss() {
        bar.labelImage.setImageResource(R.drawable.ic_super_cost_classify_bar_unfold);
    }
}
