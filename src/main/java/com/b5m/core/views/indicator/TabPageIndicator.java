package com.b5m.core.views.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.alsavo.views.indicator.TabPageIndicatorFontScale;

/**
 * The scrolling tab indicator of the pagers (TabPageIndicatorFontScale): the selected tab is
 * scaled up; OnTabReselectedListener and OnTabSelectedListener hear tab clicks.
 */
public class TabPageIndicator extends TabPageIndicatorFontScale {

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
