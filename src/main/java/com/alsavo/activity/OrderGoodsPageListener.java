package com.alsavo.activity;

import android.support.v4.view.ViewPager;

/**
 * A swipe in OrderGoodsActivity's pager highlights the tab of the page it reached.
 */
class OrderGoodsPageListener implements ViewPager.OnPageChangeListener {
    final OrderGoodsActivity activity;

    OrderGoodsPageListener(OrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
