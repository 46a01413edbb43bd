/*
 * Shows search results for one keyword as a row of tabs, one per shopping scope, each page a
 * GoodsListFragment. afterInitViews reads the keyword, source type and starting page from the
 * launch extras. It then loads the scope list from the cache under "scopeSelector", or writes a
 * default list there, and only then builds the pager, because the adapter reads scopeItems and
 * keyword when it creates pages. setupTabs selects the tab whose scope is flagged, and onResume
 * then moves to the page from the extras when it is non-zero. The right image's click listener
 * shares one MainTabsPopup that is built in doInitViews.
 */
package com.alsavo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.b5m.core.activity.BaseFragmentActivity;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.message.util.Logger;
import com.alsavo.R;
import com.alsavo.fragments.goodslist.GoodsListFragment;
import com.alsavo.modem.ScopeItem;
import com.alsavo.popup.MainTabsPopup;

import in.srain.cube.views.ptr.recycler.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchListActivity extends BaseFragmentActivity {
    protected RecyclerTabLayout tabLayout;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView searchKeyView;
    String keyword;
    String sourceType;
    ViewPager viewPager;
    /**
     * Scope tabs in display order; the adapter reads this live list, so it must be filled before
     * setupTabs runs.
     */
    private List<ScopeItem> scopeItems = new ArrayList<>();

    /**
     * Tab index from the "Currentpage" extra; 0 when absent, which onResume treats as no override.
     */
    int currentPage;

    /**
     * Moves the tab strip and its linked pager to index with animation; callable only after
     * setupTabs has assigned tabLayout.
     */
    public void selectTab(int index) {
        tabLayout.setCurrentItem(index, true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.search_result_layout;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        leftImage = (ImageView) findViewById(R.id.leftImageView);
        leftImage.setOnClickListener(new GoodsSearchListFinishClickListener(this));

        searchKeyView = (TextView) findViewById(R.id.search_key_value);
        searchKeyView.setOnClickListener(new GoodsSearchListSearchClickListener(this));

        rightImage = (ImageView) findViewById(R.id.rightImageView);
        // Built here so the popup exists before the first click on the right image.
        initRightButton();
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        // Missing keys leave keyword and sourceType null and currentPage 0; without any extras the
        // search text keeps its layout value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keyword = bundle.getString("title");
            sourceType = bundle.getString("type");
            currentPage = bundle.getInt("Currentpage");
            Logger.verbose("[GoodsSearchListActivity]", "doInitData() : keyword = " + keyword + ", sourceType = " + sourceType + ", Currentpage = " + currentPage);
            searchKeyView.setText(keyword);
        }

        // Any exception while reading or parsing the cached scope list falls back to four default
        // scopes, the first one selected with id 0, and writes them back so later launches read
        // them from the cache.
        try {
            String string = CacheUtils.readCache("scopeSelector").toString();
            scopeItems = JSON.parseArray(string, ScopeItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            scopeItems = new ArrayList<ScopeItem>();
            scopeItems.add(new ScopeItem("全网电商", true, 0));
            scopeItems.add(new ScopeItem("苏宁", false, 2));
            scopeItems.add(new ScopeItem("国美", false, 4));
            scopeItems.add(new ScopeItem("一号店", false, 5));
            CacheUtils.writeCache("scopeSelector", JSON.toJSONString(scopeItems));
        }

        setupTabs();

    }

    /**
     * Pages backed by the activity's scopeItems; each position builds a GoodsListFragment whose
     * arguments carry the scope name as title plus the shared keyword and type.
     */
    private class ScopePagerAdapter extends FragmentPagerAdapter {
        public ScopePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("title", scopeItems.get(position).getScopeName());
            bundle.putString("keyword", keyword);
            bundle.putString("type", sourceType);
            return Fragment.instantiate(GoodsSearchListActivity.this, GoodsListFragment.class.getName(), bundle);
        }

        @Override
        public int getCount() {
            // A null list, which parseArray can return, gives zero pages rather than an exception.
            return scopeItems != null ? scopeItems.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // trigger fragment recreation all the time
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return scopeItems.get(position).getScopeName();
        }

        /**
         * The cast requires every page fragment to be a BaseSupportFragment; any other type throws
         * ClassCastException here.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseSupportFragment fragment = (BaseSupportFragment) super.instantiateItem(container, position);
            return fragment;
        }
    }

    private void setupTabs() {
        ScopePagerAdapter adapter = new ScopePagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        tabLayout = (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);
        tabLayout.setUpWithViewPager(viewPager);
        // Selects every flagged scope in turn, so when several are flagged the last one wins; with
        // none flagged the pager stays on page 0.
        for (int i = 0; i < scopeItems.size(); i++) {
            if (scopeItems.get(i).getScopeSelected()) {
                selectTab(i);
            }
        }
    }

    public void initRightButton() {
        final MainTabsPopup popup = new MainTabsPopup(this);
        popup.initView();

        rightImage.setOnClickListener(new GoodsSearchListFilterClickListener(this, popup));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a non-zero extras page overrides both the scope selection and
        // any tab the user picked before leaving the screen.
        if (currentPage != 0) {
            selectTab(currentPage);
        }
    }
}
