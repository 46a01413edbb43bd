/*
 * Coordinates one screen's fragments and its current web page. Built from an activity, it owns a
 * FragmentStack whose top is the current fragment; built from a fragment, it treats that fragment
 * as current. Each web operation first resolves the current fragment to a BaseWebFragment and does
 * nothing when it is not one. WebView client callbacks arrive through WebViewCallback and are
 * forwarded to that fragment, while the manager tracks load state in pageFinished, pageReady and
 * isErrorPage. Loads, reloads, stops and appear or ready notices are posted to one Handler, and
 * destroy removes any that are still pending.
 */
package com.b5m.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.b5m.common.utils.UrlUtils;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.AssetReader;
import com.b5m.core.commons.Logger;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.ui.FragmentSwitcher.AnimationType;
import com.b5m.core.views.LoadingDialog;
import com.b5m.core.webcore.CustomWebView;

@SuppressLint("HandlerLeak")
public abstract class BaseUIManager implements TitleCallback, WebViewCallback {

    /**
     * Null when the manager was built from a fragment, until resetStack creates one;
     * getCurrentFragment then falls back to the fragment field.
     */
    protected FragmentStack fragmentStack;
    protected CoreFragmentActivity activity;
    protected BaseFragment fragment;
    protected ActionBar actionBar;
    /**
     * True after onPageFinished, false from onPageStarted on; onAppear posts only while it is
     * true.
     */
    private boolean pageFinished = false;
    /**
     * Starts true and is set true again at each page start; setReady can lower it in between.
     */
    private boolean pageReady = true;
    /**
     * Created with the manager, so posted tasks run on the looper of the thread that constructed
     * it.
     */
    private Handler handler = new Handler();
    /**
     * Set by onReceivedError for any error code, and cleared by goBack once it has stepped away.
     */
    protected boolean isErrorPage;
    private boolean needRefresh;
    /**
     * Created on the first showLoadingIndicator and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    public BaseUIManager(BaseFragment fragment) {
        this.fragment = fragment;
        // getActivity on a fragment that is not yet attached returns null, which would leave
        // activity null.
        activity = ((CoreFragmentActivity) fragment.getActivity());
    }

    /**
     * The stack replaces fragments inside the view with id contentId.
     */
    public BaseUIManager(CoreFragmentActivity activity, int contentId) {
        this.activity = activity;
        fragmentStack = new FragmentStack(contentId, activity.getFragmentManager());
    }

    public void onTitleReceived(String title) {
    }

    /**
     * Only the current fragment is told; fragments lower in the stack are not.
     */
    public void setFragmentVisible(boolean isVisibleToUser) {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onVisibleChanged(isVisibleToUser);
        }
    }

    public void setReady(boolean pageReady) {
        this.pageReady = pageReady;
    }

    public WebHistoryItem getCurrentHistoryItem(WebView view) {
        // getCurrentItem returns null when the web view has no history.
        return view.copyBackForwardList().getCurrentItem();
    }

    @Override
    public CoreFragmentActivity getActivity() {
        return activity;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    /**
     * Null when the current fragment is missing or is not a web fragment; the web methods below
     * use this null to skip their work.
     */
    public BaseWebFragment getWebFragment() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof BaseWebFragment) {
            return (BaseWebFragment) baseFragment;
        }
        return null;
    }

    public String getPageTitle(WebView view) {
        return getCurrentHistoryItem(view).getTitle();
    }

    public void showFragmentWithBundle(Bundle bundle, BaseFragment basefragment) {
        showFragmentWithBundleAnim(bundle, basefragment, AnimationType.ANIMATION_HORIZONTAL);
    }

    public void showFragmentWithBundleAnim(Bundle bundle, BaseFragment basefragment, FragmentSwitcher.AnimationType animationType) {
        // initWithPage binds this manager and the bundle to the fragment, and its return value is
        // what gets pushed.
        BaseFragment b5mFragment = basefragment.initWithPage(this, bundle);
        fragmentStack.pushFragment(b5mFragment, animationType);
    }

    public void showFragment(BaseFragment basefragment) {
        fragmentStack.pushFragment(basefragment.setPage(this), AnimationType.ANIMATION_HORIZONTAL);
    }

    /**
     * Drops the old list and starts a new stack on containerId, with this fragment pushed under
     * the given tag.
     */
    public void resetStack(BaseFragment basefragment, int containerId, String name, FragmentSwitcher.AnimationType animationType) {
        fragmentStack = new FragmentStack(containerId, activity.getFragmentManager());
        fragmentStack.pushFragmentNamed(basefragment, name, animationType);
    }

    public BaseFragment getCurrentFragment() {
        // With a stack, peekFragment throws EmptyStackException before the first push.
        return fragmentStack != null ? fragmentStack.peekFragment() : fragment;
    }

    @Override
    public CustomWebView getWebView() {
        BaseWebFragment baseWebFragment = getWebFragment();
        return baseWebFragment != null ? baseWebFragment.getWebView() : null;
    }

    /**
     * Returns true only when the web view had history to step back through. After an error it
     * moves two entries back when that is possible, otherwise one, and clears the error flag. On a
     * normal page it moves one entry back and re-sends the title.
     */
    public boolean goBack() {
        CustomWebView mWebView = getWebView();
        boolean success = false;
        if (mWebView != null && mWebView.canGoBack()) {
            if (isErrorPage) {
                if (mWebView.canGoBackOrForward(-2)) {
                    mWebView.goBackOrForward(-2);
                } else {
                    mWebView.goBack();
                }
                isErrorPage = false;
            } else {
                mWebView.goBack();
                onReceivedTitle(mWebView, getPageTitle(mWebView));
            }
            success = true;
        }
        return success;
    }

    /**
     * Pops one fragment and refreshes the bar title from the web page now on top. With one or no
     * fragment left, nothing is popped and the activity finishes. Always returns false.
     */
    public boolean onBackPressed() {
        if (fragmentStack.popFragment()) {
            updateTitleFromWeb();
        } else {
            getActivity().finish();
        }
        return false;
    }

    public boolean isPageFinished() {
        return pageFinished;
    }

    public boolean isReady() {
        return pageReady;
    }

    public void openWebFragment(Bundle bundle) {
        BaseWebFragment baseWebFragment = new BaseWebFragment();
        fragmentStack.pushFragment(baseWebFragment.initWithPage(this, bundle), AnimationType.ANIMATION_HORIZONTAL);
    }

    public void onFragmentShow() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onPageShow();
        }
    }

    public void onFragmentHide() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onPageHide();
        }
    }

    public void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard hides whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Starts the "action" string from the current fragment's arguments; it is skipped unless the
     * fragment is added and the value is non-empty.
     */
    public void handleAction() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment.isAdded()) {
            Bundle bundle = currentFragment.getArguments();
            if (bundle != null) {
                String action = bundle.getString("action");
                if (!TextUtils.isEmpty(action)) {
                    ActivityLauncher.startAction(getActivity(), action);
                }
            }
        }
    }

    /**
     * Re-sends the top web page's title to onReceivedTitle so the bar matches it after a pop.
     */
    protected void updateTitleFromWeb() {
        BaseWebFragment b5mFragment = getWebFragment();
        if (b5mFragment == null) {
            return;
        }
        CustomWebView wv = b5mFragment.getWebView();
        onReceivedTitle(wv, wv.getTitle());
    }

    public void postDelayedReady() {
        CustomWebView webView = getWebView();
        if (webView != null) {
            // ReadyTask runs 10 ms later; nothing is posted when there is no web view.
            handler.postDelayed(new ReadyTask(this, webView), 10);
        }
    }

    /**
     * Posts AppearTask only once the page has finished loading, so a screen shown mid-load gets no
     * appear call.
     */
    public void onAppear() {
        CustomWebView webView = getWebView();
        if (webView != null && isPageFinished()) {
            Logger.i("onAppear", webView + "========" + webView.getUrl());
            handler.post(new AppearTask(this, webView));
        }
    }

    public void cancelCallbacks() {
        if (handler != null) {
            // A null token removes every pending callback and message of this handler, delayed
            // ones included.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void loadUrl(String url) {
        CustomWebView customWebView = getWebView();
        if (customWebView != null) {
            // The web view is captured now, so the task loads into it even if the current fragment
            // changes before it runs.
            handler.post(new LoadUrlTask(this, url, customWebView));
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        BaseWebFragment baseWebFragment = getWebFragment();
        if (baseWebFragment == null) {
            return;
        }
        // Only the URL is passed on; the other download details are ignored.
        baseWebFragment.openExternal(url);
    }

    public void onEvent(String jsAction, String jsExtra) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.requestFocus();
        BaseWebFragment baseWebFragment = getWebFragment();
        if (baseWebFragment != null) {
            baseWebFragment.onPageFinished(view, url);
        }
        // Set after the fragment has reacted, so an onAppear call made from this point on posts
        // its task.
        pageFinished = true;
        Logger.i("onPageFinished1", view + "========" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.i("onPageStarted1", view + "========" + url);
        BaseWebFragment baseWebFragment = getWebFragment();
        // pageFinished is cleared before the fragment hears of the start, and pageReady is raised
        // after.
        pageFinished = false;
        if (baseWebFragment != null) {
            baseWebFragment.onPageStarted(view, url);
        }
        pageReady = true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        BaseWebFragment baseWebFragment = getWebFragment();
        if (baseWebFragment != null) {
            baseWebFragment.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only a failed host lookup replaces the page with the load_error.html asset. The failing
        // URL is used as both the base and the history URL, so relative links and the history
        // entry refer to it.
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                view.loadDataWithBaseURL(failingUrl, AssetReader.readAsset("load_error.html"), "text/html", "utf-8", failingUrl);
                break;
            default:
                break;
        }
        isErrorPage = true;
        Logger.i("onReceivedError", errorCode + "========" + failingUrl);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {

    }

    public void reload() {
        CustomWebView customWebView = getWebView();
        if (customWebView != null) {
            handler.post(new ReloadTask(this, customWebView));
        }
    }

    /**
     * Checks run in order: custom-scheme URLs are consumed; a URL the fragment intercepts is
     * replaced by its injected JavaScript URL when that is non-empty; then the fragment's own rule
     * decides. Returning false lets the WebView load the URL itself. Example: an intercepted URL
     * whose injected script is empty falls through to the fragment rule.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i("shouldOverrideUrlLoad1", view + "========" + url);
        if (UrlUtils.isCustomSchemeUrl(url)) {
            return true;
        }

        BaseWebFragment baseWebFragment = getWebFragment();

        if (baseWebFragment != null && baseWebFragment.shouldInterceptUrl(url)) {
            String jsUrl = baseWebFragment.getInjectedJs(url);
            if (!TextUtils.isEmpty(jsUrl)) {
                view.loadUrl(jsUrl);
                return true;
            }
        }

        if (baseWebFragment != null && baseWebFragment.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return false;
    }

    public void stopLoading() {
        CustomWebView customWebView = getWebView();
        if (customWebView != null) {
            handler.post(new StopLoadingTask(this, customWebView));
        }
    }

    public void showFragment(Bundle bundle, BaseFragment basefragment, FragmentSwitcher.AnimationType animationType) {
        showFragmentWithBundleAnim(bundle, basefragment, animationType);
    }

    public void showFragment(Bundle bundle, BaseFragment basefragment) {
        showFragmentWithBundle(bundle, basefragment);
    }

    public void showFragment(BaseFragment basefragment, int containerId, String name, FragmentSwitcher.AnimationType animationType) {
        resetStack(basefragment, containerId, name, animationType);
    }

    public void switchFragment(BaseFragment basefragment, int containerId, String name, FragmentSwitcher.AnimationType animationType) {
        resetStack(basefragment, containerId, name, animationType);
    }

    public void init(Bundle bundle, BaseFragment basefragment) {
        // The first fragment is pushed with no custom animation.
        showFragmentWithBundleAnim(bundle, basefragment, AnimationType.ANIMATION_DEFAULT);
    }

    public void open(BaseFragment basefragment) {
        showFragment(basefragment);
    }

    public void openFragment(BaseFragment basefragment) {
        showFragment(basefragment);
    }

    public void openWithArgs(Bundle bundle, BaseFragment basefragment) {
        showFragmentWithBundle(bundle, basefragment);
    }

    public void openFragment(Bundle bundle, BaseFragment basefragment) {
        showFragmentWithBundle(bundle, basefragment);
    }

    public void startFragment(Bundle bundle, BaseFragment basefragment) {
        showFragmentWithBundle(bundle, basefragment);
    }

    public void showFragmentWithArgs(Bundle bundle, BaseFragment basefragment) {
        showFragmentWithBundle(bundle, basefragment);
    }

    /**
     * Only steps back in the web view; unlike onBackPressed, it never pops fragments or finishes
     * the activity.
     */
    public boolean popBack() {
        return goBack();
    }

    public boolean canGoBack() {
        CustomWebView mWebView = getWebView();
        return mWebView != null && mWebView.canGoBack();
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    public ActionBar getTitleBar() {
        return getActionBar();
    }

    /**
     * The pull-to-refresh of the current web page: setRefreshEnabled switches it.
     */
    public BaseWebFragment getRefreshLayout() {
        return getWebFragment();
    }

    public void refreshContent() {
        reload();
    }

    public void destroy() {
        cancelCallbacks();
    }

    /**
     * A bundle without "url" passes null to loadUrl.
     */
    public void loadFromBundle(Bundle bundle) {
        if (bundle != null) {
            loadUrl(bundle.getString("url"));
        }
    }

    public boolean needsRefresh() {
        return needRefresh;
    }

    public void refresh() {
        needRefresh = false;
        reload();
    }

    /**
     * Creates the dialog on first use; a second call while it is showing does not show it again.
     */
    public void showLoadingIndicator() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void hideLoadingIndicator() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
