/*
 * Base web page for the tab and payment fragments: onPageShow and onPageHide toggle a loading
 * animation, custom-scheme urls load from locally cached units, and every web url loaded is logged
 * as an event with its domain. Url interception and injected content both come from the
 * UrlResolver2 instance.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.b5m.core.bridge.ClipboardParser;
import com.b5m.core.commons.UnitCacheManager;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.modem.FileInfo;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.callbacks.UrlResolver2;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class WebFragment extends BaseWebFragment {

    private LoadingAnimation loadingAnimation;

    @Override
    public String getInjectedJs(String url) {
        return UrlResolver2.getInstance().buildRedirectUrl(url);
    }


    @Override
    protected void loadB5mUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getAuthority();
        List<String> paths = uri.getPathSegments();
        String unitDir = "unit-b5m-" + host;
        this.loadLocalUnit(unitDir, unitDir, paths.isEmpty() ? "" : paths.get(0));
    }

    /**
     * Loads nothing when the entry point has no FileInfo. Otherwise the local url built from the
     * unit's name, package version, unit version and path is loaded and then stored with setUrl.
     */
    public void loadLocalUnit(String unitName, String enterPoint, String path) {
        String unitDir = UnitCacheManager.getInstance().getUnitDirectory(unitName);
        FileInfo fileInfo = (FileInfo) UnitCacheManager.getInstance().getFileInfo(unitDir, enterPoint);
        Log.i("copyUnitToDirectory", "loadLocalUrl FileInfo " + fileInfo);
        if (fileInfo != null) {
            String localUrl = UnitCacheManager.getInstance().buildLocalUrl(fileInfo.name, fileInfo.package_version, fileInfo.unit_version, path);
            loadUrl(localUrl);
            setUrl(localUrl);
            Log.i("copyUnitToDirectory4", "loadUrlFromLocal " + localUrl);
        }
    }

    @Override
    public void doInitViews(View view) {
        // Looked up before super.doInitViews, so the field is already set if the base setup calls
        // onPageShow or onPageHide.
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        super.doInitViews(view);
    }

    @Override
    public void onPageShow() {
        if (loadingAnimation != null) {
            ViewUtils.postVisibility(loadingAnimation, View.VISIBLE);
        }
        Log.i("showLoading", "showLoading " + this);
    }

    @Override
    public void onPageHide() {
        if (loadingAnimation != null) {
            ViewUtils.postVisibility(loadingAnimation, View.GONE);
        }
        Log.i("hideLoading", "hideLoading " + this);
    }

    @Override
    public void loadUrl(String url) {
        Log.e("JSAction","---->"+url);
        super.loadUrl(url);
        if (ClipboardParser.isWebUrl(url)) {
            Pattern p2 = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)",
                    Pattern.CASE_INSENSITIVE);
            Matcher m2 = p2.matcher(url);
            String domain = "";
            if (m2.find()) {
                domain = m2.group();
            }
            EventLogger.sendEventRaw(EventType.EVENT_REVEAL, "帮5赚", domain, "", "", url);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingAnimation != null) {
            ViewUtils.postVisibility(loadingAnimation, View.GONE);
        }
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        UrlResolver2 resolver = UrlResolver2.getInstance();
        if (resolver.isContains(url)) {
            return true;
        } else {
            return false;
        }
    }
}
