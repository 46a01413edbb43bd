/*
 * Hosts a web page in a WebView with pull-to-refresh, a title bar and a back button, starting from
 * the URL in the fragment arguments. doInitViews wires the WebView clients before doInitData loads
 * the first URL, so page callbacks drive the progress bar, title, back-button visibility and
 * refresh spinner. After each page finishes, the host name is hashed and looked up in the cached
 * "b5t" list, and the matching script is injected from cache or fetched by JsoupAsyncTask, cached
 * and then injected. Link clicks go through checkUrlLoading, which loads in place, opens a new
 * DetailWapActivity or fires an intent. onDestroy tears down the WebView and cancels any pending
 * fetch.
 */
package com.alsavo.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.NavigatorBar;
import com.alsavo.R;
import com.alsavo.activity.DetailWapActivity;
import com.alsavo.common.B5MActivityHelper;
import com.alsavo.common.B5MCacheHelper;
import com.alsavo.common.B5MHeader;
import com.alsavo.common.BrowseUtil;
import com.alsavo.modem.JSItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WapFragment extends B5MFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Pull-to-refresh container around the WebView; its spinner is turned on in doInitViews and
     * off when a page finishes or fails.
     */
    private SwipeRefreshLayout recyclerView;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * URL that pull-to-refresh reloads; set from the arguments, then replaced on every page start.
     */
    private String mUrl;
    private String js;
    /**
     * From the arguments: a tab page loads links in place, shows no progress bar and only steps
     * back through history.
     */
    private boolean isTabPage;
    private NavigatorBar headerView;
    /**
     * canGoBack is rewritten after each page finish and holds true when the WebView has no history
     * to go back to; isFirstPage also makes links load in place.
     */
    private boolean isFirstPage, canGoBack;
    /**
     * Most recent script download, kept so onDestroy can cancel it.
     */
    private JsoupAsyncTask task;

    private RelativeLayout empty;

    @Override
    public int doGetContentViewId() {
        return R.layout.wap_fragment;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.WebViewProgress);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setMax(100);

        recyclerView = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        headerView = (NavigatorBar) view.findViewById(R.id.navigatorBar);
        mWebView = (WebView) view.findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalFadingEdgeEnabled(false);
        //浏览器的支持设定
        webSettings.setJavaScriptEnabled(true);
        // Page scripts can call JIFace methods through the global object named filter.
        mWebView.addJavascriptInterface(new JIFace(), "filter");
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        mWebView.setLongClickable(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.requestFocus();
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        String userAgent = webSettings.getUserAgentString();
        // Keeps the default agent string and appends a b5m/ token followed by the app's wap header
        // value.
        webSettings.setUserAgentString(userAgent + " b5m/" + B5MHeader.getInstance().getWapHeader());
        //设定下拉刷新的最大范围
        recyclerView.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // The spinner stays on until the first page finishes or reports an error.
        recyclerView.setRefreshing(true);

        empty = (RelativeLayout) view.findViewById(R.id.empty);
        empty.setVisibility(View.INVISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // checkUrlLoading always returns true, so the WebView never follows a link by
                // itself.
                return checkUrlLoading(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                startRequest();
                // Recording the started URL makes pull-to-refresh reload the current page rather
                // than the initial one.
                mUrl = url;
                view.requestFocus();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();
                headerView.setTitle(TextUtils.isEmpty(title) ? "好物购" : title);
                // back
                if (view.canGoBack()) {
                    canGoBack = false;
                } else {
                    canGoBack = true;
                }
                //js filter!
                Pattern p = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
                Matcher matcher = p.matcher(url);
                //获取当前的域名
                if (matcher.find()) {
                    //注入dom filter
                    String md5Str = B5MCacheHelper.getMD5Str(matcher.group());
                    // The lookup returns a script URL, which serves both as the cache key and as
                    // the download address.
                    String b5t = b5t(md5Str);
                    if (!TextUtils.isEmpty(b5t)) {
                        String js_cache = (String) B5MCacheHelper.readCache(b5t);
                        if (!TextUtils.isEmpty(js_cache)) {
                            view.loadUrl("javascript:" + js_cache);

                        } else {
                            // On a cache miss the script is downloaded off the main thread and
                            // injected when it arrives.
                            task = new JsoupAsyncTask();
                            task.execute(new String[]{b5t, md5Str});
                        }
                    }
                }
                // The back button is hidden only on tab pages, when there is no history or the URL
                // is a shop login, user-center or index page.
                if ((canGoBack || is1Filter(url)) && isTabPage) {
                    //隐藏返回按钮
                    headerView.leftImageView.setVisibility(View.INVISIBLE);
                } else {
                    //显示返回按钮
                    headerView.leftImageView.setVisibility(View.VISIBLE);
                }
                Log.i("onPageFinished", canGoBack + "===" + is1Filter(url) + "===" + url);
                endRequest();
                view.requestFocus();
                recyclerView.setRefreshing(false);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load shows the empty view and stops the spinner, which would otherwise
                // keep spinning.
                empty.setVisibility(View.VISIBLE);
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null or blank title falls back to the fixed default title.
                headerView.setTitle(title == null || TextUtils.isEmpty(title.trim()) ? "好物购" : title);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
        headerView.leftImageView.setOnClickListener(this);
    }

    private String b5t(String md5Str) {
        // The "b5t" cache entry holds a list of JSItem; the first script of the item whose key
        // equals the host hash is returned, or null if none matches.
        ArrayList<JSItem> js = (ArrayList<JSItem>) B5MCacheHelper.readCache("b5t");
        for (JSItem jsItem : js) {
            if (jsItem.key.equals(md5Str)) {
                return jsItem.js.get(0);
            }
        }
        return null;
    }


    public boolean checkUrlLoading(String url) {
        // URLs matching BrowseUtil's accepted-scheme pattern stay in the web flow; everything else
        // is treated as an intent URI.
        Matcher m = BrowseUtil.ACCEPTED_URI_SCHEMA.matcher(url);
        if (m.matches()) {
            if (isTabPage || isFirstPage) {
                mWebView.loadUrl(url);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // The new screen gets isFirstPage true, so the links it follows load inside that
                // screen instead of opening yet another activity.
                bundle.putBoolean("isFirstPage", true);
                B5MActivityHelper.startActivity(getActivity(), DetailWapActivity.class, bundle);
            }
        } else {
            try {
                // Selector and component are cleared and BROWSABLE is added, so the intent
                // resolves only by its action, data and category; a malformed URI is logged, and a
                // missing handler is ignored.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setSelector(null);
                intent.setComponent(null);
                getActivity().startActivityIfNeeded(intent, -1);
            } catch (URISyntaxException e) {
                Log.w("CustomWebViewClient", "Bad URI " + url + ": " + e.getMessage());
            } catch (ActivityNotFoundException e) {
            }
        }

        // Returning true in every branch stops the WebView from also loading the URL.
        return true;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Arguments are read after the views exist, because setting the title and loading the URL
        // need headerView and mWebView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                headerView.setTitle(bundle.getString("title"));
            }
            mUrl = bundle.getString("url");
            js = bundle.getString("js");
            isTabPage = bundle.getBoolean("isTabPage");
            isFirstPage = bundle.getBoolean("isFirstPage");
            if (isFirstPage) {
                headerView.leftImageView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mUrl)) {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    public void startRequest() {
        // Tab pages never show the progress bar; elsewhere it resets to 0 and appears on each page
        // start.
        if (!isTabPage) {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void endRequest() {
        if (!isTabPage) {
            mProgressBar.setProgress(100);
            mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Tab pages only step back through history; other pages step back when possible and otherwise
     * finish the hosting activity.
     */
    public void back() {
        if (isTabPage) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else {
            if (canGoBack) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            } else {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * True for shop-prefixed URLs containing /login, /usercenter or /index; these pages hide the
     * back button on tabs.
     */
    private boolean is1Filter(String url) {
        return isB5m(url) && (url.indexOf("/login") != -1
                || url.indexOf("/usercenter") != -1
                || url.indexOf("/index") != -1);
    }

    private boolean is2Filter(String url) {
        return isB5m(url) && (url.indexOf("/cart") != -1
                || url.indexOf("/orderList") != -1
                || url.indexOf("/register") != -1
                || url.indexOf("/findpassword") != -1
                || url.indexOf("/protocol") != -1
        );
    }

    /**
     * Only URLs beginning with the fixed shop prefix count; null or empty URLs return false.
     */
    private boolean isB5m(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http://m.shop.example");
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and the view is detached from its parent before destroy is called on
        // it.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.stopLoading();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeAllViews();
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (task != null) {
            // Cancelling keeps onPostExecute from running against the destroyed WebView.
            task.cancel(true);
        }
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        // Reloads the last started URL; the spinner is cleared again in onPageFinished.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.BtnBack:
                back();
                break;
        }
    }


    class JsoupAsyncTask extends AsyncTask<String, Integer, JsoupResult> {

        @Override
        protected JsoupResult doInBackground(String... parm) {
            JsoupResult jsoupResult = new JsoupResult();
            InputStream in = null;
            try {
                URL js_url = new URL(parm[0]);
                in = js_url.openStream();
                byte[] buff = new byte[1024];
                int rc = 0;
                ByteArrayOutputStream fromFile = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1, i.e. end of stream.
                while ((rc = in.read(buff)) > 0) {
                    fromFile.write(buff, 0, rc);
                }

                // Decodes with the platform default charset; on any exception html stays null.
                jsoupResult.html = fromFile.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The key is set even on failure, but onPostExecute ignores results without html.
            jsoupResult.key = parm[0];
            return jsoupResult;

        }

        @Override
        protected void onPostExecute(JsoupResult html) {
            // A failed download is neither cached nor injected, so the next page finish on that
            // host tries again.
            if (html.html == null) {
                return;
            }
            B5MCacheHelper.writeCache(html.key, html.html);
            Log.i("onPostExecute", " ==== " + html.html);
            // Caching under the script URL lets later page loads on the same host inject without
            // downloading.
            mWebView.loadUrl("javascript:" + html.html);
        }
    }

    class JsoupResult {
        String html;
        String key;
    }

    public class JIFace {
        /**
         * Updated by getContentSize from page scripts; nothing shown here reads them.
         */
        private int width;
        private int height;

        @JavascriptInterface
        public void getContent(String content) {
            if (content != null) {
                Log.d("JavaScriptInterface", "Result from javascript, content = " + content);
            }
        }

        @JavascriptInterface
        public void getContentSize(String sHeight, String sWidth) {
            if (sHeight != null) {
                // Non-numeric strings make Integer.parseInt throw NumberFormatException; a null
                // argument is skipped.
                height = Integer.parseInt(sHeight);
                Log.d("JavaScriptInterface", "Result from javascript, height = " + height);
            }
            if (sWidth != null) {
                width = Integer.parseInt(sWidth);
                Log.d("JavaScriptInterface", "Result from javascript, width = " + width);
            }
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //处理下载
            BrowseUtil.startBrower(getActivity(), url);
        }

    }


}
