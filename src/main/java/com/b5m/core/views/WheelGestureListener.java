/*
 * Starts a vertical fling on the WheelScroller's Scroller and posts the scroll message that steps
 * it; scroll gestures are accepted here but produce no movement.
 */
package com.b5m.core.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {


    final WheelScroller scroller;

    WheelGestureListener(WheelScroller scroller) {

        this.scroller = scroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
        return true;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
        scroller.lastScrollY = 0;
        // Starting at Y 0 lets the handler's lastScrollY-minus-currY delta measure from the fling
        // start, and the Y bounds are effectively unlimited.
        scroller.scroller.fling(0, scroller.lastScrollY, 0, (int)(-velocityY),0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        // 0 is the scroll message
        scroller.scheduleMessage(0);
        return true;
    }
}
