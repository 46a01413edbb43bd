/*
 * A FlowLayout of single-choice tabs fed by a FlowAdapter. setAdapter registers this layout as the
 * adapter's change listener and builds the children, wrapping each adapter view in a
 * CheckableFrameLayout so the inner view follows the checked state. Clicks are resolved by
 * hit-testing. onTouchEvent keeps a copy of the ACTION_UP event. performClick, which View's touch
 * handling calls on that up when the layout is clickable, finds the tab under that point, checks
 * it and tells the tab listener.
 */
package com.alsavo.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class ClassifyFlowLayout extends FlowLayout implements FlowAdapter.OnDataChangedListener{

    private OnTabClickListener tabClickListener;

    private FlowAdapter adapter;

    /**
     * A copy made with MotionEvent.obtain, because the framework recycles the original after
     * dispatch.
     */
    private MotionEvent lastTouchEvent;

    /**
     * Indices of checked children. selectTab keeps at most one entry, while refreshTabs copies
     * whatever the adapter reports.
     */
    private Set<Integer> checkedPositions = new HashSet<>();

    public ClassifyFlowLayout(Context context) {
        super(context);
    }

    public ClassifyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int findChildIndex(View child) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) == child)
                return i;
        }
        return -1;
    }

    /**
     * Hit rects are in this layout's coordinates, matching the event's getX and getY. Hidden
     * children are skipped, and a point in a gap returns null. Every child is cast, so all
     * children must be the wrappers that refreshTabs adds.
     */
    private CheckableFrameLayout findTabAt(int x, int y) {
        final Rect hitRect = new Rect();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final CheckableFrameLayout child = ((CheckableFrameLayout) getChildAt(i));
            if (child.getVisibility() != VISIBLE)
                continue;
            child.getHitRect(hitRect);
            if (hitRect.contains(x, y))
                return child;
        }
        return null;
    }

    /**
     * Tapping a tab that is already checked changes nothing. For example, with {2} checked,
     * tapping 4 unchecks child 2, checks child 4 and leaves {4}.
     */
    private void selectTab(CheckableFrameLayout tab, int which) {
        if (!tab.isChecked()) {
            if (checkedPositions.size() <= 0) {
                tab.setChecked(true);
                checkedPositions.add(which);
            } else {
                final Integer checked = checkedPositions.iterator().next();
                ((CheckableFrameLayout) getChildAt(checked)).setChecked(false);
                tab.setChecked(true);
                checkedPositions.remove(checked);
                checkedPositions.add(which);
            }
        }
    }

    private void refreshTabs() {

        removeAllViews();

        FlowAdapter adapter = this.adapter;

        Set<Integer> selectedPositions = this.adapter.getSelectedPositions();

        for (int i = 0; i < this.adapter.getCount(); i++) {
            View item = this.adapter.getView(this, i, adapter.getItem(i));
            // Lets the inner view take its drawable state, such as checked, from the wrapper.
            item.setDuplicateParentStateEnabled(true);
            final CheckableFrameLayout wrapper = new CheckableFrameLayout(getContext());
            // The wrapper takes the item's layout params, so the flow sizes it as the item layout
            // asks.
            wrapper.setLayoutParams(item.getLayoutParams());
            wrapper.addView(item);
            addView(wrapper);

            if (selectedPositions.contains(i))
                wrapper.setChecked(true);
        }

        checkedPositions.clear();
        checkedPositions.addAll(selectedPositions);

    }

    @Override
    public void onChanged() {
        refreshTabs();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        // Measure every child before the flow layout arranges them
        for(int i=0;i<count;i++){
            final View child = getChildAt(i);
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
        }

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event is kept, since that is the event on which View's click handling fires.
        if (event.getAction() == MotionEvent.ACTION_UP)
            lastTouchEvent = MotionEvent.obtain(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (lastTouchEvent != null) {
            final int x = ((int) lastTouchEvent.getX());
            final int y = ((int) lastTouchEvent.getY());
            // Cleared so that a later performClick with no new touch, such as one triggered by
            // accessibility, only runs the superclass.
            lastTouchEvent = null;

            final CheckableFrameLayout target = findTabAt(x, y);
            if (target != null) {
                final int postition = findChildIndex(target);
                selectTab(target, postition);
                if (tabClickListener != null) {
                    // The listener runs after the check state changes, so it sees the new
                    // selection.
                    tabClickListener.onTabClick(this, target, postition);
                }
            }
        }
        return super.performClick();
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setChangeListener(this);
        refreshTabs();
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        // Without clickable, View would not call performClick on touch up, and tab hit-testing
        // would never run.
        setClickable(true);
        this.tabClickListener = tabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(FlowLayout parent, View tab, int position);
    }
}
