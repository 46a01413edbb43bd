/*
 * Hosts the news channel tabs: a ViewPager of channel pages under a TabPageIndicator, filled from
 * the channel data that the shared DataManager keeps under the "findChannel" key. loadData
 * registers this fragment as a DataManager listener, then either asks for a refresh or, when the
 * data is already initialised, fills the pager and tabs at once. onDataChanged refills them when
 * data arrives, onStart asks again while the data is still uninitialised, and onDestroy
 * unregisters. A selector icon shows or removes a channel-select fragment built from the same
 * channel items, and the level passed to newInstance decides how the screen is laid out.
 */
package com.alsavo.fragments.news.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.data.DataListener;
import com.b5m.core.data.DataManager;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.ui.FragmentSwitcher;
import com.b5m.core.ui.WebDelegateFactory;
import com.b5m.core.views.indicator.TabPageIndicator;
import com.alsavo.R;
import com.alsavo.activity.LoginActivity;
import com.alsavo.adapter.FindViewPageAdapter;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.stats.event.FindChannel;

public class AmoyListFragment extends BaseFragment implements DataListener{
    private Button collectionButton;
    private ImageView selectorIcon;
    private ImageView collectionIconView;

    private ViewPager mViewPager;
    private FindViewPageAdapter pagerAdapter;
    private TextView mTvTitle;
    private FindChannel channelData;
    /**
     * Set directly by newInstance as well as stored in the arguments; doInitViews checks this
     * field, not the arguments.
     */
    public String level;
    private DataManager channelManager;

    private final String key = "findChannel";
    String TAG = AmoyListFragment.class.getName();
    String selectFragmentTag = "selectFragment";
    String collectionFragmentTag = "collectionFragment";
    TabPageIndicator tabIndicator;
    boolean selectorShown;      //isSelectShow
    ImageView collectionIcon;

    public static BaseFragment newInstance(String level) {
        AmoyListFragment fragment = new AmoyListFragment();
        fragment.level = level;
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the page delegate, which doInitViews assigns only when level is null, and turns the
     * selector icon to the up drawable; removeFragment turns it back.
     */
    void showFragment(BaseFragment fragment, String s) {
        page.switchFragment(fragment, R.id.container, s, FragmentSwitcher.AnimationType.ANIMATION_DOWN);
        selectorIcon.setImageResource(R.drawable.fragment_login_up);
    }

    boolean isFragmentAdded(BaseFragment fragment) {
        Log.i("isSelectorAdded", "isSelectorAdded:" + fragment.isAdded());
        return fragment.isAdded();
    }

    /**
     * Returns the fragment already registered under tag if there is one; otherwise it returns a
     * new channel selector from createSelectorFragment.
     */
    final BaseFragment getFragment(String tag) {
        BaseFragment fragment = (BaseFragment)getFragmentManager().findFragmentByTag(tag);
        if (fragment == null)
            fragment = createSelectorFragment(tag);
        return fragment;
    }

    /**
     * Needs channelData, which loadData or onDataChanged sets, because the selector list is filled
     * from its items. The click listener receives this fragment and the tag.
     */
    private BaseFragment createSelectorFragment(String tag) {
        BaseFragment fragment = new FindChannelSelectFragment();
        ((FindChannelSelectFragment)fragment).setList(channelData.getItems());
        ((FindChannelSelectFragment)fragment).setOnItemClickListener(new ChannelItemClickListener(this, tag));
        return fragment;
    }

    void removeFragment(BaseFragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.remove(fragment);
        // The back stack is popped immediately, between staging the removal and committing it.
        getFragmentManager().popBackStackImmediate();
        tx.commit();
        selectorIcon.setImageResource(R.drawable.fragment_login_down);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_list;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // With a level set, the search bar is hidden and the pages use getFragmentManager. Without
        // one, the title bar gets the text, the back view is hidden, a web delegate is created,
        // and the pages use the child fragment manager.
        if (level != null) {
            view.findViewById(R.id.normal_search_bar).setVisibility(View.GONE);
            setTitle("海淘那些事儿");
            pagerAdapter = new FindViewPageAdapter(getFragmentManager());
        } else {
            mTvTitle = (TextView) view.findViewById(R.id.bar_title);
            ((ImageView) view.findViewById(R.id.back_view)).setVisibility(View.INVISIBLE);
            mTvTitle.setText("海淘那些事儿");
            page = WebDelegateFactory.createWebDelegate(this, view);
            pagerAdapter = new FindViewPageAdapter(this.getChildFragmentManager());
        }
        collectionIcon = (ImageView)view.findViewById(R.id.iv_collection);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tabIndicator);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(5);   //缓存Fragement得个数量
        tabIndicator.setViewPager(mViewPager);
        selectorIcon = (ImageView) view.findViewById(R.id.seletctor);
        collectionIconView = (ImageView) view.findViewById(R.id.iv_collection);
        collectionButton = (Button) view.findViewById(R.id.btn_collection);
        selectorIcon.setOnClickListener(new SelectorClickListener(this));
        this.tabIndicator.notifyDataSetChanged();
        tabIndicator.setOnTabReselectedListener(tabReselectListener);
        collectionButton.setOnClickListener(new CollectionClickListener(this));
        EventLogger.sendEventWithLabel(EventType.EVENT_REVEAL, "", "", "", "");
    }

    /**
     * Initialised with the instance, so it already exists when doInitViews registers it on the tab
     * indicator.
     */
    TabPageIndicator.OnTabReselectedListener tabReselectListener = new TabChangeListener(this);
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDataChanged() {
        // Fetched again from DataManager rather than taken from the cached field.
        channelData = (FindChannel)DataManager.getInstance().getData(key);
        pagerAdapter.setItems(channelData.getItems());
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        super.loadData();
        channelManager = DataManager.getInstance();
        // Registering before the refresh call lets the refreshed data reach onDataChanged.
        channelManager.addListener(this);
        channelData = (FindChannel)channelManager.getData(key);
        // Uninitialised data is only requested here, and the pager is then filled through
        // onDataChanged.
        if (!channelData.isInit()) {
            channelManager.refreshData(key);
        } else {
            pagerAdapter.setItems(channelData.getItems());
            pagerAdapter.notifyDataSetChanged();
            tabIndicator.notifyDataSetChanged();
        }
    }

    public void openLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses channelManager from loadData, so loadData must have run before this.
        if(!((FindChannel)channelManager.getData(key)).isInit())
            channelManager.refreshData(key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so DataManager stops calling onDataChanged on this fragment once it is
        // destroyed.
        DataManager.getInstance().removeListener(this);
    }
}
