/*
 * Scroller that stretches every startScroll duration by a settable factor, 3.0 by default, so a
 * scroll asked to last 250 ms runs for 750 ms.
 */
package com.alsavo.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private double scrollDurationFactor = 3.0;


    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled duration is truncated to int.
        super.startScroll(startX, startY, dx, dy, (int) ((double)duration*scrollDurationFactor));
    }

}
