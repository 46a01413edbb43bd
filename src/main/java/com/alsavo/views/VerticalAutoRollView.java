/*
 * Pager that scrolls vertically, ignores all touch input and, once started, advances one page
 * every 3000 ms through RollHandler. Page changes are slowed by swapping in a scroller with a
 * fixed duration, so each roll animates over 1500 ms.
 */
package com.alsavo.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class VerticalAutoRollView extends DirectionalViewPager {

    /**
     * Index of the page being rolled to; RollHandler advances and wraps it.
     */
    int currentIndex = 0;

    public VerticalAutoRollView(Context context) {
        super(context);

        initView();
    }

    public VerticalAutoRollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        // 竖直方向滚动
        setOrientation(1);

        SlowScroller scroller = new SlowScroller(getContext());
        scroller.setDuration(1500);
        scroller.attachTo(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods consumes no touches, so the pager cannot be
        // swiped.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    Handler mHandler = new RollHandler(this);

    public void start() {
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void stop() {
        // Removing every message and callback stops the roll chain until start is called again.
        mHandler.removeCallbacksAndMessages(null);
    }


    private class SlowScroller extends Scroller {
        private int duration = 2000;

        public SlowScroller(Context context) {
            super(context);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void attachTo(ViewPager pager) {
            try {
                // Replaces the pager's private mScroller field through reflection; if that fails
                // the error is printed and the default scroller stays in place.
                Field scroller = DirectionalViewPager.class.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                scroller.set(pager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignore) {
            // Both overloads use the fixed duration, ignoring any duration the pager asks for.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
