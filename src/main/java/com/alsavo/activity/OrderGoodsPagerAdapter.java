package com.alsavo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of OrderGoodsActivity: its fragment list, in the order of the three tabs.
 */
class OrderGoodsPagerAdapter extends FragmentPagerAdapter {
    final OrderGoodsActivity activity;

    OrderGoodsPagerAdapter(OrderGoodsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
