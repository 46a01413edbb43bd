/*
 * Turns touch events, flings and requested scrolls into vertical distances for a ScrollListener.
 * Drags are reported directly from move events. Flings and scroll calls run a Scroller that
 * WheelHandler steps under message 0; when that finishes, justify lets the listener settle the
 * wheel and steps the settling scroll under message 1, whose end fires onScrollEnded. isScrolling
 * keeps onScrollStarted and onScrollEnded to one call each per scroll.
 */
package com.b5m.core.views;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {

    /**
     * Message ids for WheelHandler: 0 steps a scroll or fling, and 1 steps the justify pass.
     */
    private final int MESSAGE_SCROLL = 0;
    private final int MESSAGE_JUSTIFY = 1;

    public interface ScrollListener {
        void onScroll(int distance);
        void onScrollStarted();
        void onScrollEnded();
        void onJustify();
    }

    private Context context;
    /**
     * The listener, handler, scroller and lastScrollY are package-private because WheelHandler and
     * WheelGestureListener read and write them directly.
     */
    ScrollListener listener;
    Handler handler;
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
    private GestureDetector gestureDetector;

    Scroller scroller;
    private boolean isScrolling;
    private float lastTouchY;
    /**
     * The Scroller Y at the previous step; the handler reports the difference from it.
     */
    int lastScrollY;

    public WheelScroller(Context context, ScrollListener listener){
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Clears both message kinds first, so only one stepping loop is queued at a time.
     */
    final void scheduleMessage(int messageId){
        removeMessages();
        handler.sendEmptyMessage(messageId);
    }

    private void removeMessages(){
        handler.removeMessages(MESSAGE_SCROLL);
        handler.removeMessages(MESSAGE_JUSTIFY);
    }

    /**
     * Order matters here: onJustify may start a scroll that posts message 0, and the schedule
     * below replaces it with message 1, so the settling scroll ends the gesture instead of
     * justifying again.
     */
    final void justify(){
        listener.onJustify();
        scheduleMessage(MESSAGE_JUSTIFY);
    }

    private void notifyScrollStart(){
        if (!isScrolling){
            isScrolling = true;
            listener.onScrollStarted();
        }
    }

    public void scroll(int distance, int time){
        scroller.forceFinished(true);
        lastScrollY = 0;
        // Animates from Y 0 by distance, taking 400 ms when time is 0.
        scroller.startScroll(0,0,0, distance, (time != 0) ? time : 400);
        scheduleMessage(MESSAGE_SCROLL);
        notifyScrollStart();
    }

    public void stopScrolling(){
        scroller.forceFinished(true);
    }

    void notifyScrollEnd(){
        if (isScrolling){
            listener.onScrollEnded();
            isScrolling = false;
        }
    }

    /**
     * A down event stops any animation and queued steps. A move reports the whole-pixel change
     * since the last reported Y, so going from 100.0 to 112.7 reports 12, and sub-pixel moves
     * build up because lastTouchY advances only on a nonzero delta.
     */
    public boolean onTouchEvent(MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                removeMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = (int)(event.getY() - lastTouchY);
                if (deltaY != 0){
                    notifyScrollStart();
                    listener.onScroll(deltaY);
                    lastTouchY = event.getY();
                }
        }
        // When the detector does not consume the release, as happens when no fling started,
        // justify settles the wheel.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP){
            justify();
        }
        // Returns true on every event so the rest of the gesture keeps arriving.
        return true;
    }

    /**
     * Stops the old Scroller before replacing it, so a running animation is dropped rather than
     * carried over.
     */
    public void setInterpolator(Interpolator interpolator){
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

}
