/*
 * Applies WheelScroller callbacks to a WheelView. Each scroll moves the view and clamps
 * scrollOffset to plus or minus the view height, stopping the scroller when it clamps. Start and
 * end toggle isScrolling and notify the view, end also zeroes the offset and redraws, and justify
 * scrolls away any offset larger than one pixel.
 */
package com.b5m.core.views;

class WheelScrollListenerAdapter implements WheelScroller.ScrollListener {

    final WheelView wheelView;
    WheelScrollListenerAdapter(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onScroll(int distance) {
        int height = 0;
        wheelView.scrollBy(distance);
        height = wheelView.getHeight();
        // For example, height 300 and offset 350 is cut to 300 and the scroller stops.
        if (wheelView.scrollOffset > height) {
            wheelView.scrollOffset = height;
            wheelView.scroller.stopScrolling();
        } else {
            if (wheelView.scrollOffset < -height) {
                wheelView.scrollOffset = -height;
                wheelView.scroller.stopScrolling();
            }
        }
    }

    @Override
    public void onScrollStarted() {
        wheelView.isScrolling = true;
        wheelView.notifyScrollStart();
    }

    @Override
    public void onScrollEnded() {
        // The guard gives listeners one end notice per start.
        if (wheelView.isScrolling) {
            wheelView.notifyScrollEnd();
            wheelView.isScrolling = false;
        }
        wheelView.scrollOffset = 0;
        wheelView.invalidate();
    }

    @Override
    public void onJustify() {
        if (Math.abs(wheelView.scrollOffset) > 1) {
            // A time of 0 makes WheelScroller.scroll use its 400 ms default.
            wheelView.scroller.scroll(wheelView.scrollOffset, 0);
        }
    }
}
