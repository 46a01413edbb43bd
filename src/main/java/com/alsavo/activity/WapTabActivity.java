/*
 * Hosts the app's main tabs in a CustomFragmentTabHost. onCreate checks for updates according to
 * the install channel and registers a foreground-change receiver. doInitViews sets up the tab
 * host. afterInitViews then builds tabs from the config already held by UrlResolver2, requests a
 * fresh config, and selects the tab named by the "tabId" extra. currentTabId records the tab last
 * selected through selectTab, and onKeyDown reads it to find the fragment shown. Back asks that
 * fragment first; otherwise it takes two presses within two seconds to exit.
 */
package com.alsavo.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.b5m.common.device.AppInfo;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.image.ImageLoader2;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.feature.receiver.ForegroundChangedReceiver;
import com.alsavo.fragments.BZFragment;
import com.alsavo.fragments.NewHomeFragment_New;
import com.alsavo.fragments.RebateFragment;
import com.alsavo.fragments.TabFragment;
import com.alsavo.fragments.classify.ClassifyParentFragment;
import com.alsavo.fragments.news.fragment.AmoyListFragment;
import com.alsavo.fragments.ucenter.UserCenterFragment;
import com.alsavo.modem.AppConfig;
import com.alsavo.modem.HomeTabItem;
import com.alsavo.property.ApkUpdater;
import com.alsavo.callbacks.DateUtils;
import com.alsavo.callbacks.UrlResolver2;
import com.alsavo.views.CustomFragmentTabHost;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qihoo.appstore.updatelib.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主页tab页面
 *
 */
@SuppressWarnings("deprecation")
public class WapTabActivity extends CoreFragmentActivity {

    LoadingAnimation loadingAnimation;
    CustomFragmentTabHost tabHost;
    /**
     * A starting value of 0 means the first back press always shows the toast.
     */
    private long lastBackPressed = 0;
    /**
     * Stays "-1" until selectTab runs, and no tab has that id.
     */
    String currentTabId = "-1";
    TabHost.OnTabChangeListener tabChangeListener = new WapTabChangeListener(this);

    /**
     * Inflates the indicator for one tab and stores item on the tag. Tab "6" instead adds a
     * separate scan button to the bottom bar. Its indicator keeps no text or icon and tag.iconView
     * stays null, so selectTab skips the icon reload for it.
     */
    private View createTabView(HomeTabItem item, CustomFragmentTabHost.TabTag tag) {
        // With a null parent, the layout params of the inflated root are ignored.
        View root = LayoutInflater.from(this).inflate(R.layout.b5m_tabs_main_item, null);
        tag.item = item;
        if (item.tabId.equals("6")) { // 扫码
            addScanTab();
        } else {
            TextView nameTxt = (TextView) root.findViewById(R.id.tab_tv);
            SimpleDraweeView iconImg = (SimpleDraweeView) root.findViewById(R.id.tab_img);
            nameTxt.setText(item.title);
            ImageLoader2.getInstance().loaderImage(iconImg, item.normal_img);
            tag.iconView = iconImg;
        }

        return root;
    }

    // 切换tab样式
    final void selectTab(String tabId, boolean isClick) {
        // tabId must name a tab already added, because info is dereferenced without a check.
        CustomFragmentTabHost.TabInfo info = tabHost.getTabs().get(tabId);
        CustomFragmentTabHost.TabTag tag = (CustomFragmentTabHost.TabTag) info.tag;
        HomeTabItem item = tag.item;
        B5MDataTracker.onPageStart(this, item.title);
        // A clicked tab shows select_img and any other selection shows normal_img. Both paths
        // update currentTabId, but only a click logs an event.
        String url = item.normal_img;
        if (isClick) {
            url = item.select_img;
        }
        if (tag.iconView != null) {
            ImageLoader2.getInstance().loaderImage(tag.iconView, url);
        }
        currentTabId = tabId;

        if (isClick) { // 触发button事件时记录统计
            EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "",
                    item.title);
        }

    }


    /**
     * Maps a tab id to the index setCurrentTab expects by using item.id minus 1; an unknown id
     * falls back to 0. For example, item.id 3 gives position 2. This is correct only when each
     * item.id is the tab's 1-based order of addition.
     */
    final int getTabPosition(String tabId) {
        HashMap<String, CustomFragmentTabHost.TabInfo> allTabs = tabHost.getTabs();
        if (!allTabs.containsKey(tabId)) {
            return 0;
        }
        return ((CustomFragmentTabHost.TabTag) allTabs.get(tabId).tag).item.id - 1;
    }

    // 添加扫码键
    private void addScanTab() {
        RelativeLayout container = (RelativeLayout) findViewById(R.id.bottom_tab_rl);
        SimpleDraweeView scanBtn = new SimpleDraweeView(this);
        RelativeLayout.LayoutParams scanLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The scan button sits centered at the bottom of bottom_tab_rl. Its 10 margin is in
        // pixels. Each call adds one more button.
        scanLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scanLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scanBtn.setBackgroundResource(R.drawable.sel_tab_bar_icon_scan);
        scanBtn.setOnClickListener(new WapTabScanClickListener(this));
        scanLp.bottomMargin = 10;
        scanBtn.setLayoutParams(scanLp);
        container.addView(scanBtn);
    }

    // 初始化TAB
    final void initializeTabs2() {
        // With no config held by UrlResolver2, nothing is built and the tab host stays empty.
        AppConfig conifg = UrlResolver2.getInstance().getConfig();
        if (conifg != null) {
            ArrayList<HomeTabItem> items = conifg.tabs;
            // Saves the scan-tip flag in preferences and caches the b5t and search settings for
            // other screens.
            PreferenceStore.put("scanTips", conifg.scabtup);
            CacheUtils.writeCache("b5t", conifg.b5t);
            CacheUtils.writeCache("search", conifg.search);
            Log.i("JSAction", "" + items);
            // A config with a null tab list yields 0 tabs.
            int count = items != null ? items.size() : 0;
            Log.d("[WapTabActivity]", "initializeTabs() : count = "+count+"");
            // 初始化各tab的Fragment
            HashMap<String, CustomFragmentTabHost.TabInfo> allTabs = tabHost.getTabs();
            Class<?> clss;
            Bundle args;
            for (int i = 0; i < count; i++) {
                HomeTabItem item = items.get(i);
                String tabId = item.tabId;
                Log.d("[WapTabActivity]", "initializeTabs() : tabId = "+ tabId+ ", item.toString() = "+item.toString());
                // Ids "2", "5", "6" and any id not listed map to TabFragment.
                if ("0".equals(tabId)) {
                    clss = NewHomeFragment_New.class;
                } else if ("1".equals(tabId)) {
                    clss = ClassifyParentFragment.class;
                } else if ("2".equals(tabId)) {
                    clss = TabFragment.class;
                } else if ("3".equals(tabId)) {
                    clss = UserCenterFragment.class;
                } else if ("4".equals(tabId)) {
                    clss = BZFragment.class;
                } else if ("5".equals(tabId)) { // 5
                    clss = TabFragment.class;
                } else if ("6".equals(tabId)) { // 6
                    clss = TabFragment.class;
                } else if ("7".equals(tabId)) { // 7
                    clss = AmoyListFragment.class;
                } else if ("9".equals(tabId)) { // 9
                    clss = RebateFragment.class;
                } else {
                    clss = TabFragment.class;
                }
                args = new Bundle();
                args.putParcelable("HomeTabItem", item);

                if (clss != null) {
                    // A tab is added only once per id. When this method runs again, existing tabs
                    // keep their views and createTabView, along with the scan button, is not
                    // repeated.
                    if (!allTabs.containsKey(tabId)) {
                        CustomFragmentTabHost.TabTag tabTag = new CustomFragmentTabHost.TabTag();
                        tabTag.tabId = tabId;
                        View tabView = createTabView(item, tabTag);
                        TabHost.TabSpec spec = tabHost.newTabSpec(tabId)
                                .setIndicator(tabView);
                        tabHost.addTab(spec, clss, args, tabTag);
                    }
                }
                // Both new and existing tabs receive the fresh Bundle holding the current item.
                CustomFragmentTabHost.TabInfo info = allTabs.get(tabId);
                if (info != null) {
                    info.args = args;
                }

            }
        }
    }

    // 注册前台切换广播接收器并发送一次广播
    private void registerForegroundReceiver() {
        ForegroundChangedReceiver receiver = new ForegroundChangedReceiver();
        // The receiver is registered for the local foreground-change action. One broadcast is then
        // sent at once, so it receives that action immediately.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("app.intent.action.FOREGROUND_CHANGED"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("app.intent.action.FOREGROUND_CHANGED"));
    }

    private void loadAppConfig() {
        WapTabConfigRequestListener listener = new WapTabConfigRequestListener(this);
        com.android.volley.a.RequestBuilder request = new com.android.volley.a.RequestBuilder(listener);
        // The URL is the API base plus "api/appconfig", with the common query parameters appended.
        String url = UrlUtils.addApiBaseUrl("api/appconfig");
        url = UrlUtils.appendCommonParams(url);
        request.setRequestUrl(url).setRequestMethod(Method.GET).start();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.b5m_home_tabhost;
    }

    @Override
    public void doInitViews(View rootView) {
        loadingAnimation = (LoadingAnimation) findViewById(R.id.WebViewProgress);
        tabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
        // The change listener is set before setup.
        tabHost.setOnTabChangedListener(tabChangeListener);
        tabHost.setup(this, getFragmentManager(), android.R.id.tabcontent);
    }

    @Override
    public void afterInitViews() {
        // Tabs are built from the config available now, before the fresh config request is sent.
        initializeTabs2();
        loadAppConfig();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Extras without "tabId" select tab "0". With no extras at all, the tab host keeps its
            // default tab.
            String tabId = extras.getString("tabId", "0");
            tabHost.setCurrentTab(getTabPosition(tabId));
        }
    }

    protected void checkUpdate() {
        String channel = AppInfo.getInstance().channel;
        if (!TextUtils.equals("baidu", channel)
                && !TextUtils.equals("", channel) && !TextUtils.equals("", channel)) {
            if (TextUtils.equals("", channel)) {
                UpdateManager.checkUpdate(this);
            } else {
                // ApkUpdater checks when no "NowTime" value is stored, or when
                // DateUtils.daysBetween of today and the stored date is above 0. The two cases use
                // different listeners.
                String updateTime = PreferenceStore.get("NowTime");
                ApkUpdater apkUpdater = new ApkUpdater(this);
                if (TextUtils.isEmpty(updateTime)) {
                    apkUpdater.checkUpdate(new WapTabVersionListener(this, apkUpdater));
                } else {
                    long diff = DateUtils.daysBetween(
                            DateUtils.formatNow("yyyy-MM-dd"), updateTime);
                    if (diff > 0) {
                        apkUpdater.checkUpdate(new WapTabUpdateListener(this, apkUpdater));
                    }
                }
            }
        } else {
            // The "baidu" channel uses the Baidu SDK's UI update flow with a callback that does
            // nothing.
            BDAutoUpdateSDK.uiUpdateAction(this, new BaiduUpdateCallback());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.a.b_2.aC(false);
        // 初始化UrlResolver
        UrlResolver2.getInstance();


        // 检测更新
        checkUpdate();

        // 注册前台切换广播
        registerForegroundReceiver();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back is first offered to the current tab's fragment. Otherwise presses at 0 ms and
            // 1500 ms exit. A second press at 2500 ms shows the toast again and restarts the
            // two-second window.
            case KeyEvent.KEYCODE_BACK:
                // A tab's own overlay (the category selector) closes first.
                android.app.Fragment current = tabHost.getTabFragment(currentTabId);
                if (current instanceof com.b5m.core.fragments.BaseFragment
                        && ((com.b5m.core.fragments.BaseFragment) current).shouldInterceptBack()) {
                    return true;
                }
                long now = System.currentTimeMillis();
                if (now - lastBackPressed > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序",
                            Toast.LENGTH_SHORT).show();
                    lastBackPressed = System.currentTimeMillis();
                } else {
                    EventLogger.sendEvent(EventType.EVENT_EXIT_APP);
                    this.finish();
                }
                // Back is always consumed, so the framework never finishes the activity on its
                // own.
                result = true;
                break;
            default:
                // All other keys get the base handling.
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // A new intent without extras switches to tab "0" and refreshes nothing.
        String tabId = "0";
        if (extras != null) {
            tabId = extras.getString("tabId", "0");
        }
        Log.i("newIntent", "tabId " + tabId);
        int position = getTabPosition(tabId);
        boolean mustRefresh = false;
        if (extras != null) {
            mustRefresh = extras.getBoolean("refresh");
        }
        if (mustRefresh) {
            android.app.Fragment fragment = tabHost.getTabFragment(tabId);
            // For an unknown tab id, getTabFragment's result fails the instanceof test, so no
            // reload happens. Only a TabFragment still attached is reloaded.
            if (fragment instanceof TabFragment && fragment.isAdded()) {
                ((TabFragment) fragment).reloadUrl2();
            }
        }
        // The switch comes after any reload, using the position from getTabPosition.
        tabHost.setCurrentTab(position);
    }

    // ==========================内部类====================================
    private class BaiduUpdateCallback implements UICheckUpdateCallback {
        @Override
        public void onCheckComplete() {
        }
    }

}
