/*
 * Keeps a ScrollViewBanner's page indicator and current position in step with the ViewPager's
 * selection, and restarts its tick count whenever a page is selected.
 */
package com.alsavo.views;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ScrollViewBanner banner;

    BannerPageChangeListener(ScrollViewBanner paramScrollViewBanner) {
        this.banner = paramScrollViewBanner;
    }

    public void onPageSelected(int paramInt) {
        // The indicator gets the old position before currentPosition is overwritten on the next
        // line.
        this.banner.updateIndicator(this.banner.currentPosition, paramInt);
        this.banner.currentPosition = paramInt;
        this.banner.resetTickCount();
    }
}
