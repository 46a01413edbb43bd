/*
 * UI manager for fragment screens with a plain ActionBar. Back navigation pops the fragment stack
 * and passes the leaving fragment's processed arguments to the fragment that is revealed, then
 * shows that fragment's title. Titles from web pages are only logged, so the action bar changes
 * only through setTitle.
 */
package com.b5m.core.ui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.b5m.core.R;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.fragments.BaseFragment;

public class FragmentWebDelegate extends BaseUIManager {

    public FragmentWebDelegate(CoreFragmentActivity act, int containerId) {
        super(act, containerId);
        actionBar = new ActionBar(act, this);
    }

    public FragmentWebDelegate(BaseFragment fragment, View actionbarContainer) {
        super(fragment);
        actionBar = new ActionBar(this, actionbarContainer);
    }

    /**
     * Only parses the URL and discards the result; any exception is printed, never thrown.
     */
    @Override
    public void validateUrl(String url) {
        try {
            Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the back press was consumed. The current fragment can intercept first. Its
     * arguments are taken before popFragment, because afterwards getCurrentFragment returns the
     * revealed fragment, which receives them. If nothing can be popped, handleAction runs and
     * false is returned; with no fragmentStack it also returns false.
     */
    @Override
    public boolean goBack() {
        boolean needReturn = getCurrentFragment().shouldInterceptBack();
        if (needReturn) {
            return true;
        }
        if (fragmentStack != null) {
            Bundle tempArgs = getCurrentFragment().preprocessArgs(getCurrentFragment().getExtras());
            needReturn = fragmentStack.popFragment();
            if (needReturn) {
                BaseFragment currentFragment = getCurrentFragment();
                currentFragment.onBundleReady(tempArgs);
                setTitle(currentFragment.getTitle());
            } else {
                handleAction();
            }
        }
        return needReturn;
    }

    /**
     * Logging only: the page title never replaces the action bar title here.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        Log.i("onReceivedTitle", "title:" + title);
    }

    /**
     * A null title falls back to the app_name string.
     */
    @Override
    public void setTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title != null ? title : activity.getString(R.string.app_name));
        }
    }
}
