package com.alsavo.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes run slower, by the DurationScroller's factor.
 */
public class ViewPagerCustomDuration extends ViewPager {

    public ViewPagerCustomDuration(Context context) {
        super(context);
        installScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * ViewPager keeps its Scroller in the private field mScroller; it is replaced there.
     */
    private void installScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new DurationScroller(getContext(), new DecelerateInterpolator()));
        } catch (Exception e) {
            Log.e("ViewPagerCustomDuration", "cannot replace the scroller", e);
        }
    }
}
