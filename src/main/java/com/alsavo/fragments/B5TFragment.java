/*
 * Hosts a web page with a toolbar (back, forward, refresh, more, collect, buy-now) and injects a
 * per-host script into each page. initArguments reads the start page and flags, onActivityReady
 * loads the page, and the WebView callbacks drive loading state, the progress bar and the buy-now
 * versus refresh/more mode as the URL changes. The script is found by MD5-hashing the page host
 * and looking the hash up in a cached JSItem list; its body comes from the cache or is fetched.
 * Progress callbacks keep posting injection attempts to a background thread until page script
 * calls stopJSInject through the nested bridge class.
 */
package com.alsavo.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.b5m.common.utils.UrlUtils;
import com.b5m.core.bridge.JsBridge;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.ConfigHolder;
import com.b5m.core.commons.UrlResolver;
import com.b5m.core.data.DataListener;
import com.b5m.core.data.DataManager;
import com.b5m.core.ui.BaseUIManager;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.R;
import com.alsavo.activity.DetailActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.callbacks.UrlResolver2;
import com.alsavo.category.ThirdMenuLoader;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.events.CodeWithBundleSize;
import com.alsavo.modem.AppConfig;
import com.alsavo.modem.JSItem;
import com.alsavo.popup.ThirdMenuPopup;
import com.alsavo.utils.ThreadPool;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class B5TFragment extends WebFragment
        implements DataListener {
    /**
     * Argument bundle keys, also used by other screens that launch this fragment's activity.
     */
    public static String PAGE_KEY = "page";
    public static String FROM_SEARCH_KEY = "ISFROMSEACH_FLAG";
    public static String DOC_ID_KEY = "DOCID_KEY";
    /**
     * Static so the nested CollectBtn bridge handler, which has no fragment reference, can reach
     * it; it holds the view of the most recently built instance.
     */
    private static TextView collectButton;
    /**
     * When set from the arguments, collect-state changes are posted on the EventBus together with
     * position.
     */
    private static boolean isBackUpdate;
    /**
     * Cleared on each page start and on each URL change, and set by the page's stopJSInject call.
     * While it is false, progress callbacks keep queueing injection attempts.
     */
    static boolean jsInjectionDone;
    private static int position;
    /**
     * Posts work to the "injectionJs" HandlerThread created in initArguments; its looper is quit
     * in onDestroy.
     */
    Handler handler;
    public String docId;
    private TextView backButton;
    private View.OnClickListener clickListener = new B5TToolbarClickListener(this);
    private TextView finishButton;
    private TextView forwardButton;
    private boolean fromSearch;
    /**
     * Lets reportPageReveal skip the first page start, so only later navigations are logged.
     */
    private boolean isFirst = true;
    /**
     * True between onPageStarted and onPageFinished; toggleRefresh uses it to choose between
     * reload and stop.
     */
    private boolean loading = false;
    private RelativeLayout bottomBar;
    private TextView buyNowButton;
    private TextView moreButton;
    /**
     * The current URL; onPageFinished replaces it when the WebView lands on a different address.
     */
    private String page;
    private ProgressBar progressBar;
    private TextView refreshButton;
    private ThirdMenuLoader thirdMenu;
    private ThirdMenuPopup toolbarMenu;

    /**
     * Reads the list cached under "b5t" and returns the first js entry of the JSItem whose key
     * equals the given host hash. Returns null when the cache is absent or no key matches.
     * injectJs uses the result both as a cache key and as a request URL.
     */
    private String getJsForKey(String paramString) {
        ArrayList localArrayList = (ArrayList) CacheUtils.readCache("b5t");
        if (localArrayList != null) {
            Iterator localIterator = localArrayList.iterator();
            while (true) {
                if (!localIterator.hasNext()) {
                    return null;
                }
                JSItem localJSItem = (JSItem) localIterator.next();
                if (localJSItem.key.equals(paramString))
                    return (String) localJSItem.js.get(0);
            }
        }

        return null;
    }

    /**
     * Enables forward only when the WebView has history ahead, and returns the same flag.
     */
    private boolean updateForwardButton(WebView paramWebView) {
        boolean bool = paramWebView.canGoForward();
        this.forwardButton.setEnabled(bool);
        return bool;
    }

    /**
     * Logs a reveal event for every page start except the first, with the domain-like part of the
     * URL as the event value and the full URL last.
     */
    private void reportPageReveal(String pageCurr) {
        String eventvalue = "";
        if (isFirst) {
            isFirst = false;
            return;
        }

        Pattern sPattern = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = sPattern.matcher(pageCurr);
        if (matcher.find()) {
            eventvalue = matcher.group();
        }
        EventLogger.sendEventRaw(EventType.EVENT_REVEAL, "帮5赚",
                eventvalue, "", "", pageCurr);
    }

    /**
     * Puts the toolbar into buy-now mode when UrlResolver2 knows a redirect for the URL, otherwise
     * into refresh/more mode.
     */
    private void updateCollectButton(String paramString) {
        setBuyNowMode(isKnownRedirect(paramString));
    }

    /**
     * Hashes the URL's host, turns the hash into a script key through getJsForKey, then looks that
     * key up in the cache. A cached body is run at once as a javascript: URL. With no cached body,
     * the key itself is fetched with GET, and the listener gets the key, host and hash. Empty URLs
     * and hosts with no registered script are ignored.
     */
    final void injectJs(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        Uri localUri = Uri.parse(paramString);
        String str1 = localUri.getHost();
        String str2 = CacheUtils.md5(str1);
        String str3 = getJsForKey(str2);
        if (!TextUtils.isEmpty(str3)) {
            String str4 = (String) CacheUtils.readCache(str3);
            if (!TextUtils.isEmpty(str4)) {
                Log.i("javascript", "javascript cache 注入JS-----------------" + jsInjectionDone);
                loadUrl("javascript:" + str4);
                // Drops the injection attempts queued by onProgressChanged, since the script has
                // just been run.
                this.handler.removeCallbacksAndMessages(null);
                onPageHide();
            } else {
                com.android.volley.a.RequestBuilder localRequestBuilder = new com.android.volley.a.RequestBuilder(new JsRequestListener(
                        this, str3, str1, str2));
                localRequestBuilder.setRequestUrl(str3).setRequestMethod(Method.GET);
                localRequestBuilder.start();
            }
        }
    }

    /**
     * True shows only buy-now, false shows refresh and more. The buy-now click listener is
     * attached only in the true branch.
     */
    private void setBuyNowMode(boolean paramBoolean) {
        if (!paramBoolean) {
            this.buyNowButton.setVisibility(View.GONE);
            this.refreshButton.setVisibility(View.VISIBLE);
            this.moreButton.setVisibility(View.VISIBLE);
        } else {
            this.buyNowButton.setVisibility(View.VISIBLE);
            this.refreshButton.setVisibility(View.GONE);
            this.moreButton.setVisibility(View.GONE);
            this.buyNowButton.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Records loading state and disables the refresh button while a page loads.
     */
    private void setLoading(boolean paramBoolean) {
        this.loading = paramBoolean;
        this.refreshButton.setEnabled(!paramBoolean);
    }

    final void exit() {
        ActivityLauncher.launch(getActivity(), WapTabActivity.class, false);
    }

    final void doNothing() {
    }

    /**
     * Reloads when idle and stops the current load otherwise, based on the flag kept by the page
     * callbacks.
     */
    final void toggleRefresh() {
        if (!this.loading) {
            reloadUrl2();
            return;
        }
        getWebView().stopLoading();
    }

    final void showMoreMenu() {
        if (this.toolbarMenu.isMenuShowing()) {
            this.toolbarMenu.dismiss();
        } else {
            // Anchors the popup to the more button and moves it up by twice the bottom bar height.
            // With a 48-pixel bar, the menu opens 96 pixels above the default drop-down position.
            this.toolbarMenu.showAsDropDown(this.moreButton, 0, -2 * this.bottomBar.getHeight());
        }
    }

    /**
     * If goBack returns false, the activity finishes. Otherwise, a saved page whose URL fragment
     * is exactly "index" also finishes it, provided a UI manager exists. With no manager, page
     * must be non-null for Uri.parse.
     */
    final void onBackClick() {
        BaseUIManager localBaseUIManager = getUiManager();
        if ((localBaseUIManager != null) && (!localBaseUIManager.goBack())) {
            localBaseUIManager.getActivity().finish();
        } else {
            String fragment = Uri.parse(page).getFragment();
            if ((fragment != null) && (fragment.equals("index")) && (localBaseUIManager != null)) {
                localBaseUIManager.getActivity().finish();
            }
        }
    }

    final void onForwardClick() {
        // Disabled before navigating; onPageFinished re-enables it only if history still allows
        // going forward.
        this.forwardButton.setEnabled(false);
        getWebView().goForward();
    }

    /**
     * Builds the detail URL by appending the URL-encoded current page to the redirect's target
     * prefix and opens it in DetailActivity. Nothing happens when there is no redirect or it has
     * no target.
     */
    final void onBuyNowClick() {
        AppConfig.RedirectEntity localRedirectEntity = UrlResolver2.getInstance().findRedirect(this.page);
        if ((localRedirectEntity != null) && (localRedirectEntity.target != null)) {
            Bundle localBundle = new Bundle();
            localBundle.putString("url", localRedirectEntity.target + com.android.volley.toolbox.a.UrlEncoding.encode(this.page));
            ActivityLauncher.launch(getActivity(), DetailActivity.class, localBundle);
        }
    }

    /**
     * Calls the page's onCollectBtnClick() script through the JS bridge, only while a UI manager
     * is attached.
     */
    final void onCollectClick() {
        if (getUiManager() != null)
            JsBridge.executeJs(getWebView(), "onCollectBtnClick()");
    }

    private boolean isKnownRedirect(String paramString) {
        return UrlResolver2.getInstance().isContains(paramString);
    }

    /**
     * Each new page re-arms injection and hides the collect button until page script shows it
     * through showCollectBtn.
     */
    @Override
    public void onPageStarted(WebView paramWebView, String paramString) {
        super.onPageStarted(paramWebView, paramString);
        onPageShow();
        reportPageReveal(paramString);
        setLoading(true);
        this.collectButton.setVisibility(View.GONE);
        jsInjectionDone = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_b5t;
    }

    /**
     * Binds the toolbar views and routes every click through one shared listener. Pages opened
     * from search start in buy-now or refresh/more mode, depending on the redirect lookup. Other
     * pages show refresh and more.
     */
    @Override
    public void doInitViews(View paramView) {
        super.doInitViews(paramView);
        onVisibleChanged(false);
        this.backButton = ((TextView) paramView.findViewById(R.id.back));
        this.finishButton = ((TextView) paramView.findViewById(R.id.finish));
        this.forwardButton = ((TextView) paramView.findViewById(R.id.forward));
        this.refreshButton = ((TextView) paramView.findViewById(R.id.refresh));
        this.moreButton = ((TextView) paramView.findViewById(R.id.more));
        // Assigns the static field, so CollectBtn targets this instance's view from now on.
        this.collectButton = (TextView) paramView.findViewById(R.id.collect);
        this.buyNowButton = ((TextView) paramView.findViewById(R.id.b5t_buy_now));
        this.progressBar = ((ProgressBar) paramView.findViewById(R.id.progress));
        this.bottomBar = ((RelativeLayout) paramView.findViewById(R.id.bottom_tabar_ly));
        this.finishButton.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.forwardButton.setOnClickListener(this.clickListener);
        this.refreshButton.setOnClickListener(this.clickListener);
        this.moreButton.setOnClickListener(this.clickListener);
        this.collectButton.setOnClickListener(this.clickListener);
        this.toolbarMenu = new ThirdMenuPopup(getActivity());
        if (this.fromSearch) {
            setBuyNowMode(isKnownRedirect(this.page));
        } else {
            this.refreshButton.setVisibility(View.VISIBLE);
            this.moreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads page, flags, list position and doc id from the arguments, which must not be null.
     * Registers for DataManager changes and starts a dedicated thread whose handler runs injection
     * attempts off the UI thread.
     */
    @Override
    public void initArguments() {
        Bundle localBundle = getArguments();
        this.page = localBundle.getString(PAGE_KEY);
        isBackUpdate = localBundle.getBoolean("isBackUpdate");
        this.fromSearch = localBundle.getBoolean(FROM_SEARCH_KEY);
        // Static, so it is shared by all instances and read by CollectBtn when posting the collect
        // event.
        position = localBundle.getInt("position");
        this.docId = localBundle.getString(DOC_ID_KEY);
        DataManager.getInstance().addListener(this);
        this.thirdMenu = ((ThirdMenuLoader) DataManager.getInstance().getData("thridmenu"));
        HandlerThread localHandlerThread = new HandlerThread("injectionJs");
        localHandlerThread.start();
        this.handler = new Handler(localHandlerThread.getLooper());
    }

    /**
     * Re-reads the "thridmenu" loader on each data change and pushes its menus into the toolbar
     * popup.
     */
    @Override
    public void onDataChanged() {
        this.thirdMenu = ((ThirdMenuLoader) DataManager.getInstance().getData("thridmenu"));
        this.toolbarMenu.setData(this.thirdMenu.getThirdMenus());
    }

    /**
     * Loads the start page. If the menu loader is already initialised, its menus fill the popup;
     * otherwise DataManager is asked to refresh it, and onDataChanged fills the popup when
     * notified. With no loader, the menu stays empty.
     */
    @Override
    public void onActivityReady() {
        super.onActivityReady();
        loadUrl(this.page);
        if (this.thirdMenu != null) {
            if (this.thirdMenu.isInit()) {
                this.toolbarMenu.setData(this.thirdMenu.getThirdMenus());
            } else {
                DataManager.getInstance().refreshData("thridmenu");
            }
        }

    }

    /**
     * Unregisters the data listener, quits the injection thread's looper, then clears the
     * WebView's child views and destroys it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DataManager.getInstance().removeListener(this);
        if (this.handler != null)
            this.handler.getLooper().quit();
        WebView localWebView = getWebView();
        if (localWebView != null) {
            localWebView.removeAllViews();
            localWebView.destroy();
        }
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        // UI updates run only while attached.
        if (!isDetached()) {
            updateForwardButton(paramWebView);
            setLoading(false);
            onPageHide();
            this.progressBar.setVisibility(View.GONE);
            // When the URL changed, for example through a redirect, page is updated, buy-now mode
            // is re-checked and injection is re-armed for the new address.
            if (!paramString.equals(this.page)) {
                this.page = paramString;
                updateCollectButton(paramString);
                jsInjectionDone = false;
            }
        }
    }

    /**
     * Above 70% the buy-now mode is re-checked for the current URL. Until injection is done, every
     * callback above 60% posts another attempt for the WebView's URL, delayed 3 seconds on the
     * background handler. For example, progress 65, 80 and 100 queue three attempts. Above 90%,
     * onPageHide is also called.
     */
    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt) {
        super.onProgressChanged(paramWebView, paramInt);
        this.progressBar.setProgress(paramInt);
        if (paramInt > 70)
            updateCollectButton(getUrl());
        if (jsInjectionDone) {
            Log.i("javascript", "javascript  注入完成-----------------" + paramInt);
        } else {
            Log.i("javascript", "javascript  注入进度-----------------" + paramInt);
            if (paramInt > 60) {
                String curuRl = paramWebView.getUrl();
                Handler handler = this.handler;
                LoadUrlRunnable urlRunnable = new LoadUrlRunnable(this, curuRl);
                handler.postDelayed(urlRunnable, 3000L);
            }
            if (paramInt > 90)
                onPageHide();
        }
    }

    /**
     * Drops all pending injection attempts; the thread itself lives on until onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.handler != null)
            this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean shouldInterceptUrl(String paramString) {
        return false;
    }

    /**
     * Matches the URL against the resolver's handler list and then its object list. A
     * non-singleton match is loaded in this WebView and returns false. A singleton match opens the
     * entity's action activity, passing the URL and any search keyword as title, and returns true
     * so the WebView skips it. URLs that UrlUtils treats as JS URLs go to handleAppUrl, and
     * loading still continues.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        UrlResolver.ObjectListEntity findObectListEntity;
        UrlResolver urlResolver = ConfigHolder.getInstance().urlResolver;
        if (urlResolver != null) {
            findObectListEntity = UrlResolver.isContains(UrlResolver.isContains(url, urlResolver.url_handler_list),
                    urlResolver.object_list);
            if (findObectListEntity != null) {
                if (!findObectListEntity.is_singleton) {
                    Log.d("[B5TFragment]", "shouldOverrideUrlLoading() : url = " + url);
                    webView.loadUrl(url);
                    return false;
                }

                Bundle localBundle = new Bundle();
                String str = UrlUtils.getSearchKeyword(url);
                if (!TextUtils.isEmpty(str))
                    localBundle.putString("title", str);
                localBundle.putString("url", url);
                ActivityLauncher.startActivity(getActivity(), findObectListEntity.action, localBundle);
                return true;
            }
        }
        if (UrlUtils.isJsUrl(url)) {
            handleAppUrl(url);
        }
        return false;
    }

    /**
     * Bridge handlers called from page script with a Bundle of arguments. They work through the
     * static fields because they hold no fragment reference.
     */
    public static class CollectBtn extends JsBridgeRequest {
        /**
         * Shows or hides the collect button from "isShow" and selects it from "isCollect". When
         * the fragment was opened with isBackUpdate, it posts the stored position with code 2 if
         * collected and 1 if not; for example, isCollect true at position 3 posts code 2 with
         * position 3.
         */
        public void showCollectBtn(Bundle paramBundle, JsRouter paramJsRouter) {
            Log.i("javascript", "showCollectBtn  显示收藏-----------------" + paramBundle);
            boolean bool1 = optBoolean(paramBundle, "isShow");
            B5TFragment.collectButton.setVisibility(bool1 ? View.VISIBLE : View.GONE);
            boolean bool2 = optBoolean(paramBundle, "isCollect");
            B5TFragment.collectButton.setSelected(bool2);
            Bundle localBundle = new Bundle();
            if (isBackUpdate) {
                localBundle.putInt("position", position);
                EventBus.getDefault().post(new CodeWithBundleSize(localBundle, bool2 ? 2 : 1));
            }

        }

        /**
         * Marks injection done, so onProgressChanged stops queueing attempts, and shuts down the
         * ThreadPool singleton.
         */
        public void stopJSInject(Bundle paramBundle, JsRouter paramJsRouter) {
            Log.i("javascript", "stopJSInject  触发停止-----------------" + paramBundle);
            jsInjectionDone = true;
            ThreadPool.getInstance().destroy();
        }
    }
}
