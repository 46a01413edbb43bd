/*
 * A ViewPager that keeps an enclosing ViewGroup, given through setViewPagerParent, from
 * intercepting its touches. Every dispatched and intercepted event asks that parent to stop
 * intercepting. onTouchEvent tracks the pointer's x so that a clearly horizontal drag repeats the
 * request before the event goes on to the normal ViewPager handling.
 */
package com.alsavo.fragments.goodslist;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class CustomViewPager extends ViewPager {

    private float mLastMotionX;
    private float mLastMotionY;

    private float mInitialMotionX;

    /**
     * Set only by setViewPagerParent. While it is null, every disallow request below is skipped
     * and the pager behaves like a plain ViewPager.
     */
    private ViewGroup parentView;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Renewed on each event because a disallow request lasts only for the current gesture; the
        // parent clears it again on the next ACTION_DOWN.
        if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.i("CustomViewPager", "onTouchEvent");
        switch (ev.getAction() & MotionEventCompat.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = mInitialMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float dx = Math.abs(x - mLastMotionX);
                final float y = ev.getY();
                final float dy = Math.abs(y - mLastMotionY);
                // A move counts as horizontal only when it covers more than 10 px along x and more
                // than along y. The reference x is then reset to 30 px from the starting x, on the
                // side of the drag. For example, down at 100 and a move to 150 with dy under 50
                // gives dx 50 and a new reference of 130, so a following move to 160 measures dx
                // 30.
                if (dx > 10.0f && dx > dy) {
                    if (x - mInitialMotionX > 0) {
                        mLastMotionX = mInitialMotionX + 30.0f;
                    } else {
                        mLastMotionX = mInitialMotionX - 30.0f;
                    }
                    mLastMotionY = y;
                    if (parentView != null) parentView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                mLastMotionX = MotionEventCompat.getX(ev, index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // The x of a finger that stays down: the first one, unless it is the one lifted.
                mLastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.getActionIndex(ev) == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置parent view 便于在水平手势事作用
     */
    public void setViewPagerParent(ViewGroup parent) {
        this.parentView = parent;
    }
}
