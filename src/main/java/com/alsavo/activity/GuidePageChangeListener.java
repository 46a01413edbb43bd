/*
 * Reacts to paging on the guide pager. Each selection updates the page indicator, and swiping from
 * the second-to-last page clears the root background once. Selecting the last page starts the main
 * screen and closes the guide.
 */
package com.alsavo.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This fires while dragging from the second-to-last page toward the last one. The
        // backgroundSet flag makes the transparent colour apply once rather than on every scroll
        // frame.
        if (position == activity.pagerAdapter.getCount() - 2 && positionOffset > 0) {
            if (activity.backgroundSet) {
                activity.rootView.setBackgroundColor(0x00000000);
                activity.backgroundSet = false;
            }
        } else {
            if (!activity.backgroundSet) {
                activity.backgroundSet = true;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.setIndicator(position);
        int count = activity.pagerAdapter.getCount();
        Log.i("onPageSelected", "onPageSelected " + position);
        // With 4 pages, selecting index 3 launches the main screen and finishes the guide, so the
        // last page works as an exit.
        if (position == count - 1) {
            activity.launchMain();
            activity.finish();
        }
    }
}
