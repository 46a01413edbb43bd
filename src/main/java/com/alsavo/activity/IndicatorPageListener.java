/*
 * Keeps the image browser's dots in step with the pager by passing each newly selected page index
 * to ImageBrowseActivity.setIndicator; scroll offsets and scroll-state changes are ignored.
 */
package com.alsavo.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the image browser's dots to the page shown.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ImageBrowseActivity activity;

    IndicatorPageListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
