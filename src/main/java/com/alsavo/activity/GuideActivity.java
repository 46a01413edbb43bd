/*
 * Builds a swipeable guide from the advert items passed in the start intent, one GuideTourFragment
 * page per advert plus a transparent closing page, and shows a three-second countdown over it.
 * doInitViews creates the pager, its adapter and the dot row; afterInitViews then fills pageList,
 * refreshes the adapter, draws the dots and starts the countdown timer. The adapter, the dots and
 * setIndicator all read the shared pageList, so pages must be added before the adapter is
 * refreshed and the dots are drawn. Subclasses can override launchNext to choose the next screen
 * and onPageEvent to react when a page is tapped.
 */
package com.alsavo.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b5m.core.activity.BaseFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.views.MTextView;
import com.alsavo.R;
import com.alsavo.callbacks.ViewInitializer;
import com.alsavo.fragments.GuideTourFragment;
import com.alsavo.fragments.IntroduceFragment;
import com.alsavo.fragments.TransparentFragment;

import java.util.ArrayList;

/**
 * 广告页: one page per advert from the start page, a transparent last page, and a countdown to
 * the main screen. IntroduceActivity shows its own pages in the same pager.
 */
public class GuideActivity extends BaseFragmentActivity implements ViewInitializer {

    /**
     * Describes one page: the fragment class to build, a tag that identifies the page, and the
     * arguments passed to the fragment.
     */
    public static class TabInfo {
        final Class<?> clss;
        final String tag;
        Bundle args;

        public TabInfo(Class<?> clss, String tag, Bundle args) {
            this.clss = clss;
            this.tag = tag;
            this.args = args;
        }

        /**
         * Two tabs are equal when their tags match, whatever their class or args; TextUtils.equals
         * treats two null tags as equal.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof TabInfo && TextUtils.equals(tag, ((TabInfo) o).tag);
        }

        /**
         * Hashes the tag alone so it agrees with equals; a null tag hashes to 0.
         */
        @Override
        public int hashCode() {
            return tag == null ? 0 : tag.hashCode();
        }
    }

    private final ArrayList<TabInfo> pageList = new ArrayList<TabInfo>();
    FragmentPagerAdapter pagerAdapter;
    ViewPager viewPager;
    LinearLayout indicator;
    View rootView;
    MTextView countView;
    boolean backgroundSet = true;
    /**
     * Index of the selected dot, stored by setIndicator.
     */
    int position;
    /**
     * Countdown length in seconds; it is shown as the first count and scales the timer values.
     */
    int number = 3;
    private GuideCountDownTimer timer;

    public ArrayList<TabInfo> getPageList() {
        return pageList;
    }

    /**
     * Replaces the args of every tab with this tag. FragmentPagerAdapter calls getItem only for a
     * position that has no fragment yet, so a page that is already built keeps its old args.
     */
    void updatePageArgs(String tag, Bundle args) {
        for (TabInfo tab : pageList) {
            if (TextUtils.equals(tab.tag, tag)) {
                tab.args = args;
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        rootView = findViewById(R.id.guide_root);
        viewPager = (ViewPager) findViewById(R.id.guide_pager);
        indicator = (LinearLayout) findViewById(R.id.guide_indicator);
        countView = (MTextView) findViewById(R.id.guide_count);
        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public void afterInitViews() {
        Bundle extras = getIntent().getExtras();
        // With no extras or no "AdvertItems" list, count is 0 and the guide has only the
        // transparent page.
        ArrayList<Parcelable> adverts = extras != null ? extras.getParcelableArrayList("AdvertItems") : null;
        int count = adverts != null ? adverts.size() : 0;
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("AdvertItem", adverts.get(i));
            // Tags run "advert0", "advert1" and so on; with two adverts pageList ends up as
            // advert0, advert1 and TransparentFragment.
            pageList.add(new TabInfo(GuideTourFragment.class, "advert" + i, bundle));
        }
        pageList.add(new TabInfo(TransparentFragment.class, "TransparentFragment", new Bundle()));
        // The adapter was attached in doInitViews while pageList was still empty, so it must be
        // refreshed before the pager can show the new pages.
        pagerAdapter.notifyDataSetChanged();
        onPagesLoaded();

        countView.setVisibility(View.VISIBLE);
        countView.setText(number + "");
        countView.setOnFinishListener(new GuideTextFinishListener(this));
        // With number 3 the first two timer values come to 3500 and 1000, and the last one to
        // 3000.
        timer = new GuideCountDownTimer(this, number * 1000L + 500, 1000, number * 1000);
        timer.start();
    }

    /**
     * One dot per page but the transparent last one.
     */
    void onPagesLoaded() {
        // Clears the old dots so calling this again does not add duplicates. With only the
        // transparent page, size minus one is 0, so no dots are drawn and setIndicator(0) selects
        // none.
        indicator.removeAllViews();
        for (int i = 0; i < pageList.size() - 1; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.guide_dot);
            dot.setPadding(6, 0, 6, 0);
            indicator.addView(dot);
        }
        setIndicator(0);
    }

    /**
     * Only the dot at this index is selected. An index past the last dot, such as the transparent
     * page, leaves every dot unselected.
     */
    void setIndicator(int position) {
        this.position = position;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Tapping a page: the intro moves on from its last image.
     */
    public void onPageEvent(View view, Bundle bundle) {
    }

    /**
     * ViewInitializer callback; the saved-state bundle is passed on to onPageEvent unchanged.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        onPageEvent(view, savedInstanceState);
    }

    /**
     * Starts WapTabActivity by default; subclasses can override this to pick another next screen.
     */
    protected void launchNext() {
        ActivityLauncher.start(this, WapTabActivity.class, false);
    }

    void launchMain() {
        launchNext();
    }

    /**
     * timer is null if the screen is destroyed before afterInitViews runs, which is why it is
     * checked before the countdown is cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private class GuidePagerAdapter extends FragmentPagerAdapter {
        GuidePagerAdapter() {
            super(getSupportFragmentManager());
        }

        /**
         * Builds the page fragment from its class name and args. An IntroduceFragment also gets
         * this activity as its guide listener, so its page taps can reach back here.
         */
        @Override
        public Fragment getItem(int position) {
            TabInfo tab = pageList.get(position);
            Fragment fragment = Fragment.instantiate(GuideActivity.this, tab.clss.getName(), tab.args);
            if (fragment instanceof IntroduceFragment) {
                ((IntroduceFragment) fragment).setGuideListener(GuideActivity.this);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageList.size();
        }
    }
}
