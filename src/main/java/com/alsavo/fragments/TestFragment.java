/*
 * Hosts a WebView that loads a fixed search URL in place of the one given in its arguments, as
 * long as arguments are present. The header's left image calls back(), which steps through history
 * or finishes the activity. Downloads started by pages go to UrlUtils.launchUcBrowser, and
 * onDestroy tears the WebView down.
 */
package com.alsavo.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.b5m.common.utils.UrlUtils;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.NavigatorBar;
import com.alsavo.R;
import com.alsavo.common.B5MHeader;

public class TestFragment extends B5MFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private WebView mWebView;

    private String  mUrl;

    private NavigatorBar headerView;

    public int getLayoutId() {
        return R.layout.test_fragment;
    }

    @SuppressLint({
            "NewApi", "SetJavaScriptEnabled"
    })
    public void doInitViews(View view) {
        super.doInitViews(view);

        headerView = (NavigatorBar) view.findViewById(R.id.navigatorBar);

        mWebView = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalFadingEdgeEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true); // 设置支持文件访问

        // 设置不保存表单数据和密码
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        mWebView.setLongClickable(true);
        // LOAD_DEFAULT uses cached responses according to their HTTP cache headers.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.requestFocus();

        // Page downloads are handed off by URL, not fetched by the WebView.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        String userAgent = settings.getUserAgentString();
        // Appends " b5m/" and the wap header to the default user agent.
        settings.setUserAgentString(userAgent + " b5m/" + B5MHeader.getInstance().getWapHeader());

        headerView.leftImageView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // Without arguments neither the title nor the URL is set, and nothing loads.
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("title")))
                headerView.setTitle(bundle.getString("title"));
            mUrl = bundle.getString("url");
            // Replaces the argument URL with a fixed one, so the "url" argument never changes what
            // loads.
            mUrl = "http://m.shop.example/s/search?keyword=%E6%89%8B%E6%9C%BA&c=&d=samsungSM-G9008V&did=000000000000000&n=Android&os=Android4.4.2&v=3.3.4";
            if (!TextUtils.isEmpty(mUrl)) {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    /**
     * 返回
     */
    public void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops and detaches the WebView before destroy(); removeAllViews on the parent also
        // removes its siblings.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.stopLoading();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeAllViews();
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloads the fixed URL from initData, or null when arguments were missing.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header's left image triggers back(), assuming it carries this id.
            case R.id.navigator_left_iv:
                back();
                break;

            default:
                break;
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mime, long contentLength) {
            // Passes the download URL to UrlUtils.launchUcBrowser; the user agent, content
            // disposition, MIME type and length are not used.
            UrlUtils.launchUcBrowser(getActivity(), url);
        }
    }

}
