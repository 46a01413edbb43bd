/*
 * Frame layout that keeps a checked flag and exposes it as the android state_checked drawable
 * state, so backgrounds and selectors on it can react to checking.
 */
package com.alsavo.views;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {


    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };


    public CheckableFrameLayout(Context context) {
        super(context);
    }

    /**
     * 获取第一个子控件作为Tab View
     * @return tab view
     */
    public View getTabView() {
        return this.getChildAt(0);
    }

    private boolean checked;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot reserves room in the returned array for the merged checked state; without
        // it mergeDrawableStates has no space to write into.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);// 此处需要+1以显示状态,这个值是留给状态的
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshing only on an actual change avoids rebuilding the drawable state when nothing
        // changed.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
