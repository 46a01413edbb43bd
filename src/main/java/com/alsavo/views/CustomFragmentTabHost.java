/*
 * Switches fragments by tab. setup stores the context, fragment manager and container id and
 * routes tab changes here, and addTab records each tab's fragment class and arguments.
 * onTabChanged detaches the old tab's fragment and adds or reattaches the new one in one
 * transaction that runs at once. setup must come before addTab, which uses the stored context and
 * manager.
 */
package com.alsavo.views;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import com.alsavo.modem.HomeTabItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

/**
 * 主页tab: a TabHost whose tabs are android.app fragments shown in one container. A fragment is
 * created when its tab is first selected and detached when another tab is selected.
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Data a caller can attach to a tab: the item it shows and the view for its icon; this class
     * only keeps it as TabInfo.tag.
     */
    public static class TabTag {
        public String tabId;
        public HomeTabItem item;
        public SimpleDraweeView iconView;

        public TabTag() {
        }
    }

    public static class TabInfo {
        public final String tabId;
        public final Class<?> clss;
        public Bundle args;
        public Object tag;
        /**
         * Null until the tab is first shown, unless addTab found a fragment already held by the
         * manager under the tab id.
         */
        Fragment fragment;

        TabInfo(String tabId, Class<?> clss, Bundle args, Object tag) {
            this.tabId = tabId;
            this.clss = clss;
            this.args = args;
            this.tag = tag;
        }
    }

    private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabInfo lastTab;
    private OnTabChangeListener onTabChangeListener;

    public CustomFragmentTabHost(Context context) {
        super(context, null);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registers this class with TabHost directly, since the override below only saves the
        // caller's listener.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // The caller's listener runs after the fragment switch in onTabChanged.
        onTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args, TabTag tag) {
        tabSpec.setContent(new DummyTabFactory(context));
        String tabId = tabSpec.getTag();
        TabInfo info = new TabInfo(tabId, clss, args, tag);
        // A fragment the manager still holds under the same tag, as after recreation, is reused;
        // it is detached so only the selected tab's fragment stays attached.
        info.fragment = fragmentManager.findFragmentByTag(tabId);
        if (info.fragment != null && !info.fragment.isDetached()) {
            fragmentManager.beginTransaction().detach(info.fragment).commitAllowingStateLoss();
        }
        tabs.put(tabId, info);
        // Called last, because TabHost.addTab selects the first tab added and so calls
        // onTabChanged, which needs the entry already in tabs.
        addTab(tabSpec);
    }

    public HashMap<String, TabInfo> getTabs() {
        return tabs;
    }

    public Fragment getTabFragment(String tabId) {
        TabInfo info = tabs.get(tabId);
        return info != null ? info.fragment : null;
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = tabs.get(tabId);
        // Selecting the current tab again, or an unknown id, leaves the fragments alone but still
        // tells the listener.
        if (newTab != null && lastTab != newTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (lastTab != null && lastTab.fragment != null) {
                ft.detach(lastTab.fragment);
            }
            if (newTab.fragment == null) {
                newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tabId);
            } else {
                ft.attach(newTab.fragment);
            }
            lastTab = newTab;
            ft.commitAllowingStateLoss();
            // Runs the transaction now, so the new fragment exists before the caller's listener
            // runs.
            fragmentManager.executePendingTransactions();
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * Gives TabHost an empty view for each tab, since the fragment container shows the content.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }
}
