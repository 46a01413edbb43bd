/*
 * Tabbed favourites page with two tabs. afterInitViews fills titles with the tab names, then sets
 * a TabPagerAdapter on a CustomViewPager and binds the TabPageIndicator to that pager. Page 0
 * shows MyFavouriteFragment and every other page MyHistoryFragment, each created with its tab
 * title as the "title" argument. doInitViews sets the bar title and makes the back view finish the
 * activity.
 */
package com.alsavo.usercenter.myfavourite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.activity.BaseFragmentActivity;
import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.core.views.indicator.TabPageIndicator;
import com.alsavo.R;
import com.alsavo.views.viewpage.views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavouriteActivity2 extends BaseFragmentActivity {

    private TextView mTvTitle;
    private View mBackView;
    private TabPageIndicator tabIndicator;

    /**
     * Reads the outer titles list, so page count and labels follow whatever that list holds when
     * the pager asks.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putString("title", titles.get(position));
            Class<?> clazz = null;

            if (position == 0) {
                clazz = MyFavouriteFragment.class;
            } else {
                clazz = MyHistoryFragment.class;
            }

            // Fragment.instantiate builds the fragment by reflection from its class name, so both
            // classes need a public no-argument constructor; args becomes the fragment's
            // arguments.
            return Fragment.instantiate(MyFavouriteActivity2.this, clazz.getName(), args);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            return null != titles ? titles.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager treat every item as changed whenever the adapter's
            // data is reported changed.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast requires every page to extend BaseSupportFragment, which both
            // MyFavouriteFragment and MyHistoryFragment do.
            BaseSupportFragment fragment = (BaseSupportFragment) super.instantiateItem(container, position);
            return fragment;
        }
    }

    /**
     * Tab labels, also passed to each page as its title; filled in afterInitViews before the
     * adapter is created.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_favourite;
    }

    @Override
    public void doInitViews(View container) {
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.bar_title);
        mTvTitle.setText("我的收藏");
        mBackView = findViewById(R.id.back_view);
        mBackView.setOnClickListener(new FinishActivity2Listener(this));
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        // Two titles produce two pages: position 0 is the favourites list and position 1 the
        // history list.
        titles.add("商品");
        titles.add("我的足迹");
        setupViewPager();
    }

    private void setupViewPager() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        CustomViewPager viewpager = (CustomViewPager) findViewById(R.id.view_pager);
        viewpager.setAdapter(tabPagerAdapter);
        viewpager.setScanScroll(false);

        tabIndicator = (TabPageIndicator) findViewById(R.id.recycler_tab_layout);
        tabIndicator.setViewPager(viewpager);
    }
}
