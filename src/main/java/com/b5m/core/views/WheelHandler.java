/*
 * Handles one animation step of the WheelScroller per message. It reports the Y change since the
 * last step to the scroll listener and re-posts the same message until the Scroller finishes. Then
 * message 0 starts justifying and any other message ends the scroll.
 */
package com.b5m.core.views;

import android.os.Handler;
import android.os.Message;

class WheelHandler extends Handler {


    final WheelScroller scroller;

    WheelHandler(WheelScroller scroller) {

        this.scroller = scroller;
    }

    @Override
    public void handleMessage(Message msg) {
        scroller.scroller.computeScrollOffset();
        int currY = scroller.scroller.getCurrY();
        // The delta is last minus current, so lastScrollY 0 and currY -30 reports +30.
        int delta = scroller.lastScrollY - currY;
        scroller.lastScrollY = currY;
        if (delta != 0) {
            scroller.listener.onScroll(delta);
        }
        // Within one pixel of the final Y, the Scroller is forced finished, which ends the loop
        // below.
        if (Math.abs(currY - scroller.scroller.getFinalY()) < 1) {
            currY = scroller.scroller.getFinalY();
            scroller.scroller.forceFinished(true);
        }

        if (!scroller.scroller.isFinished()) {
            scroller.handler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            // scroll message finished: justify, otherwise the justify pass has ended
            scroller.justify();
        } else {
            scroller.notifyScrollEnd();
        }
    }
}
