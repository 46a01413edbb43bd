/*
 * A ViewPager that takes horizontal drags away from its children and decides on each event whether
 * its parent may intercept. onInterceptTouchEvent claims the gesture once x moves more than 4 px
 * between two events. onTouchEvent lets the parent take over only when the drag would go past the
 * first or last page.
 */
package com.alsavo.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DecoratorViewPager extends ViewPager {

    float currentX = 0;
    float downX = 0, interceptX = 0;

    public DecoratorViewPager(Context context) {
        super(context);

    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = super.onInterceptTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            interceptX = event.getX();
        else {
            // interceptX is updated on every small move, so the 4 px threshold is measured from
            // the previous event, not from the down point.
            if (Math.abs(event.getX() - interceptX) > 4.0)
                return true;
            else
                interceptX = event.getX();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        currentX = ev.getX();

        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            downX = currentX;
        int index = getCurrentItem();
        // On page 0, dragging right (currentX ≥ downX) would go before the first page, so the
        // parent may intercept; dragging left keeps the gesture here. The last page mirrors this,
        // and middle pages always keep it. Reaching the last-page check requires a non-null
        // adapter.
        if (index == 0) {
            if (downX <= currentX)
                getParent().requestDisallowInterceptTouchEvent(false);
            else
                getParent().requestDisallowInterceptTouchEvent(true);
        } else if (index == getAdapter().getCount() - 1) {
            if (downX >= currentX)
                getParent().requestDisallowInterceptTouchEvent(false);
            else
                getParent().requestDisallowInterceptTouchEvent(true);
        } else
            getParent().requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(ev);
    }

    OnSingleTouchListener singleTouchListener;

    public static interface OnSingleTouchListener {

    }

    public void setOnSingleTouchListner(OnSingleTouchListener listener) {
        singleTouchListener = listener;
    }
}
