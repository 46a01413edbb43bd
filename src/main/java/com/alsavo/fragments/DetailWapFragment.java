/*
 * Hosts a WebView with a navigator header, a progress bar and pull-to-refresh, and loads the URL
 * passed in the fragment arguments. The WebViewClient drives most of the behaviour: page start
 * shows progress and records the URL, page finish sets the title, decides whether the back arrow
 * shows, and injects a per-domain script that is read from cache or downloaded by JsoupAsyncTask
 * and then cached. checkUrlLoading takes over every link: web-style schemes load in place or open
 * a new DetailWapActivity, and other schemes go to matching apps as intents. doInitData uses the
 * views found in doInitViews, so it must run after it.
 */
package com.alsavo.fragments;

import android.annotation.SuppressLint;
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
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ext.B5MVolley;
import com.android.volley.toolbox.DownloadRequest;
import com.b5m.core.commons.B5MFileHelper;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.NavigatorBar;
import com.alsavo.R;
import com.alsavo.activity.DetailWapActivity;
import com.alsavo.common.B5MActivityHelper;
import com.alsavo.common.B5MCacheHelper;
import com.alsavo.common.B5MHeader;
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

public class DetailWapFragment extends B5MFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private WebView mWebView;

    /**
     * Current page URL: first taken from the arguments, then replaced on every onPageStarted, so
     * onRefresh reloads the last page that started.
     */
    private String  mUrl;

    /**
     * Error placeholder: shown by onReceivedError, hidden after a page finishes without error and
     * before each back step.
     */
    private RelativeLayout empty;

    private boolean isErro = false;

    private NavigatorBar headerView;
    private SwipeRefreshLayout recyclerView;

    /**
     * On tab pages, links load in this same WebView and the progress bar is never shown.
     */
    private boolean isTabPage;
    /**
     * A first page also loads links in place, and it shows the back arrow as soon as data is set.
     */
    private boolean isFirstPage;
    /**
     * Set in onPageFinished to the opposite of WebView.canGoBack(), so it is true only when the
     * WebView has no history.
     */
    private boolean canGoBack;

    private ProgressBar mProgressBar;

    /**
     * Script text passed in the arguments under "js".
     */
    private String js;

    public int doGetContentViewId() {
        return R.layout.wap_fragment;
    }

    @SuppressLint({
            "NewApi", "SetJavaScriptEnabled"
    })
    public void doInitViews(View view) {
        super.doInitViews(view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.WebViewProgress);
        mProgressBar.setIndeterminate(false);
        // With a maximum of 100, the 0 and 100 set by startRequest and endRequest mean empty and
        // full.
        mProgressBar.setMax(100);

        recyclerView = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        headerView = (NavigatorBar) view.findViewById(R.id.navigatorBar);

        mWebView = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalFadingEdgeEnabled(false);
        settings.setJavaScriptEnabled(true);
        
        // Exposes the public @JavascriptInterface methods of JIFace to page scripts under the name
        // "filter".
        mWebView.addJavascriptInterface(
                new JIFace(), "filter");
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true); // 设置支持文件访问

        // 设置支持表单
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        mWebView.setLongClickable(true);

        mWebView.requestFocus();

        empty = (RelativeLayout) view.findViewById(R.id.empty);
        empty.setVisibility(View.INVISIBLE);

        String userAgent = settings.getUserAgentString();
        // Appends " b5m/" and the wap header to the default user agent, so servers see both.
        settings.setUserAgentString(userAgent + " b5m/" + B5MHeader.getInstance().getWapHeader());

        // Converts 24dp to pixels for the spinner's end offset; on a density-2 screen that is
        // 48px.
        recyclerView.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Shows the spinner from the start; onPageFinished or onReceivedError clears it.
        recyclerView.setRefreshing(true);
        mWebView.setWebViewClient(new WebViewClient() {

            // Error flag for the current load only: cleared in onPageStarted and set in
            // onReceivedError, so onPageFinished can tell a failed load from a clean one.
            private boolean isError = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // checkUrlLoading always returns true, so the WebView never follows a link by
                // itself; the fragment decides every navigation.
                return checkUrlLoading(url);
            }

            /**
             * 页面开始加载
             * 
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                startRequest();
                // Keeps mUrl in step with redirects and links, so pull-to-refresh reloads the
                // current page and not the first one.
                mUrl = url;
                view.requestFocus();
                isError = false;
            }

            /**
             * 页面加载完成
             * 
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the placeholder only when no error has come in since this load started.
                if (!isError) {
                    empty.setVisibility(View.INVISIBLE);
                }

                String title = view.getTitle();
                headerView.setTitle(TextUtils.isEmpty(title) ? "帮5买" : title);

                // Reads history after the page has finished, so the new page already counts as a
                // history entry.
                if (view.canGoBack()) {
                    canGoBack = false;
                } else {
                    canGoBack = true;
                }
                // Inject the cached (or freshly downloaded) script configured for this site's domain
                Pattern p = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
                Matcher matcher = p.matcher(url);
                if(matcher.find()){
                    // The MD5 of the matched host is the key into the cached "b5t" list, and b5t
                    // returns the script URL stored for it.
                    String key = B5MCacheHelper.getMD5Str(matcher.group());
                    String value = b5t(key);
                    if(!TextUtils.isEmpty(value)){
                        // Cached script text is stored under the script URL itself, so a second
                        // visit to the same domain injects it without downloading.
                        String js_cache = (String) B5MCacheHelper.readCache(value);
                        if(!TextUtils.isEmpty(js_cache)){
                            view.loadUrl("javascript:" + js_cache);
                        } else {
                            // The task gets the script URL first; on success it caches the body
                            // under that URL and injects it, which fills the cache that readCache
                            // checks above.
                            task = new JsoupAsyncTask();
                            task.execute(new String[]{
                                    value,
                                    key
                            });
                        }
                    }
                }
                // Hides the back arrow only on tab pages, when the WebView has no history or the
                // URL contains /login, /usercenter or /index; in all other cases it shows.
                if((canGoBack||is1Filter(url))&&isTabPage){
                    headerView.leftImageView.setVisibility(View.INVISIBLE);
                } else {
                    headerView.leftImageView.setVisibility(View.VISIBLE);
                }
                Log.i("onPageFinished", canGoBack+"==="+is1Filter(url)+"==="+url);

                // Progress, focus and spinner are reset after the script lookup, whether or not a
                // script was found.
                endRequest();
                view.requestFocus();
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the placeholder and stops the spinner; onPageFinished may still follow,
                // but isError keeps the placeholder visible.
                empty.setVisibility(View.VISIBLE);
                isError = true;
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
                // Falls back to "帮5买" when the title is null or only whitespace.
                headerView.setTitle(title == null || TextUtils.isEmpty(title.trim()) ? "帮5买" : title);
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
        // The header's left image is the back control; onClick routes it to back() by view id.
        headerView.leftImageView.setOnClickListener(this);
    }

    /**
     * Scans the cached "b5t" list in order and returns the first script URL (js.get(0)) of the
     * first item whose key equals the given MD5, or null when none matches.
     */
    private String b5t(String key) {
        ArrayList<JSItem> list = (ArrayList<JSItem>) B5MCacheHelper.readCache("b5t");
        for(JSItem item : list){
            if(item.key.equals(key)){
                return item.js.get(0);
            } 
        }
        return null;
    }

    private static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile(
            "(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");

    @Override
    public void doInitData() {
        super.doInitData();
        // Reads title, url, js, isTabPage and isFirstPage from the arguments; without arguments
        // nothing loads and the spinner from doInitViews keeps running.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("title")))
                headerView.setTitle(bundle.getString("title"));
            mUrl = bundle.getString("url");
            js = bundle.getString("js");
            isTabPage = bundle.getBoolean("isTabPage");
            isFirstPage = bundle.getBoolean("isFirstPage");
            // A first page shows the back arrow at once; otherwise the arrow waits for
            // onPageFinished.
            if (isFirstPage) {
                headerView.leftImageView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mUrl)) {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    public boolean checkUrlLoading(String url) {
        Matcher m = ACCEPTED_URI_SCHEMA.matcher(url);
        if (m.matches()) {
            // Tab pages and first pages keep navigation inside this WebView.
            if (isTabPage || isFirstPage) {
                mWebView.loadUrl(url);
            } else {
                // Any other page opens the link in a new activity marked isFirstPage, so that one
                // loads further links in place.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putBoolean("isFirstPage", true);
                B5MActivityHelper.startActivity(getActivity(), DetailWapActivity.class, bundle);
            }
        } else {
            try {
                // URI_INTENT_SCHEME parses both intent: URIs and plain custom-scheme URIs into an
                // Intent.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the selector and component, with the BROWSABLE category added above,
                // leaves only activities that accept browsable links as targets.
                intent.setSelector(null);
                intent.setComponent(null);
                // A request code of -1 asks for no result; when the call returns false the method
                // logs and still returns true.
                if (getActivity().startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            } catch (URISyntaxException ex) {
                Log.w("CustomWebViewClient", "Bad URI " + url + ": " + ex.getMessage());
                return true;
            } catch (ActivityNotFoundException e) {
                return true;
            }
            Log.i("shouldOverrideUrlLoading", "isTabPage="+isTabPage+" isFirstPage="+isFirstPage+" url="+url);
        }

        // Consumed in every case, so the WebView never loads an unmatched scheme itself.
        return true;
    }

    /**
     * 開始加載
     */
    public void startRequest() {
        // Tab pages skip the progress bar completely, so neither startRequest nor endRequest
        // changes it there.
        if (!isTabPage) {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 結束請求
     */
    public void endRequest() {
        if (!isTabPage) {
            mProgressBar.setProgress(100);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 返回
     */
    public void back() {
        // Tab pages only step back through WebView history and never close the activity.
        if (isTabPage) {
            if (mWebView.canGoBack()) {
                empty.setVisibility(View.INVISIBLE);
                mWebView.goBack();
            }
        } else {
            // Outside tab pages, both branches step back when the WebView has history and finish
            // the host activity when it has none.
            if (canGoBack) {
                if (mWebView.canGoBack()) {
                    empty.setVisibility(View.INVISIBLE);
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            } else {
                if (mWebView.canGoBack()) {
                    empty.setVisibility(View.INVISIBLE);
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * True when a non-empty URL contains /login, /usercenter or /index anywhere, query string
     * included.
     */
    private boolean is1Filter(String url) {
        return !(TextUtils.isEmpty(url)) && (
                url.indexOf("/login") != -1 ||
                        url.indexOf("/usercenter") != -1 ||
                        url.indexOf("/index") != -1);
    }

    private boolean is2Filter(String url) {
        return !(TextUtils.isEmpty(url)) && (
                url.indexOf("/cart") != -1 ||
                        url.indexOf("/orderList") != -1 ||
                        url.indexOf("/register") != -1 ||
                        url.indexOf("/findpassword") != -1 ||
                        url.indexOf("/protocol") != -1);
    }

    private boolean isPicture(String url) {
        return !TextUtils.isEmpty(url) && (url.indexOf(".jpg") != -1 || url.indexOf(".png") != -1);
    }

    private JsoupAsyncTask task;
    @Override
    public void onDestroy() {
        // Stops the WebView and detaches it from its parent before destroy(); removeAllViews on
        // the parent also removes any siblings it has.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.stopLoading();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeAllViews();
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Cancelling means onPostExecute does not run, so the task cannot inject a script into the
        // destroyed WebView.
        if(task!=null){
            task.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloads mUrl; onPageFinished or onReceivedError then clears the spinner.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        // Only a click from the view with id BtnBack calls back(); any other id is ignored.
        switch (v.getId()) {
            case R.id.BtnBack:
                back();
                break;

            default:
                break;
        }
    }

    public void backPayResult(String url) {
        mWebView.loadUrl(url);
    }
    
    /**
     * Holds the downloaded script text and the URL it came from; html stays null when the download
     * fails.
     */
    class JsoupResult {
        String html;
        String key;
    }
    
    class JsoupAsyncTask extends AsyncTask<String, Integer, JsoupResult>{

        /**
         * parm[0] is the script URL. The body is read on a background thread and stored as text
         * decoded with the platform default charset.
         */
        @Override
        protected JsoupResult doInBackground(String... parm) {
            JsoupResult jsoupResult = new JsoupResult();
            URL js_url;
            InputStream in = null;
            try {
                js_url = new URL(parm[0]);
                in =js_url.openStream();
                byte[] buff = new byte[1024];
                int read = 0;
                ByteArrayOutputStream fromFile = new ByteArrayOutputStream();

                // read() returns -1 at end of stream, so the loop stops there after writing each
                // chunk of up to 1024 bytes.
                while ((read = in.read(buff)) > 0)

                {
                    fromFile.write(buff, 0, read);
                }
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
            // The key is the script URL, matching the readCache(value) lookup in onPageFinished.
            jsoupResult.key = parm[0];
            return jsoupResult;
        }
        
        @Override
        protected void onPostExecute(JsoupResult html){
            // Skips failed downloads, so nothing is cached and the next page finish tries again.
            if (html.html == null) {
                return;
            }
            // Runs on the UI thread: caches the text, then runs it in the current page with a
            // javascript: URL.
            B5MCacheHelper.writeCache(html.key, html.html);
            mWebView.loadUrl("javascript:"+html.html);
        }

    }
    
    
    /**
     * Builds a Volley download to the given target path, optionally resuming, and returns the
     * request even when it is not queued.
     */
    public DownloadRequest download(final String url, String target, boolean isResume) {
        DownloadRequest request = new DownloadRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("onResponse", " ==== "+response);
                // On success the downloaded file is renamed to the MD5 of the source URL.
                B5MFileHelper.renameTarget(response, B5MCacheHelper.getMD5Str(url));
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("onErrorResponse", String.valueOf(error.getMessage()));
            }
        }, new Response.LoadingListener() {

            @Override
            public void onLoading(long count, long current) {
                Log.i("onLoading", count+" ==== "+current);
            }
        }) {

            @Override
            public void stopDownload() {
                super.stopDownload();
            }
        };
        request.setResume(isResume);
        request.setTarget(target);
        // An empty or null URL leaves the request built but unqueued.
        if (!TextUtils.isEmpty(url)) {
            B5MVolley.addToRequestQueue(request, "DownloadRequest");
        }
        return request;
    }
    
    /**
     * Bridge object reached from page scripts as "filter"; its methods run off the UI thread, as
     * the comment below says.
     */
    public class JIFace {
        private int            width;
        private int            height;

        /**
         * This is not called on the UI thread. Note that if you are manipulating UI in this method,
         * you will need to use 'activity.runOnUiThread()'.
         */
        @JavascriptInterface
        public void getContent(String content) {
            if (content != null) {
                Log.d("JavaScriptInterface", "Result from javascript, content = " + content);
            }
        }

        @JavascriptInterface
        public void getContentSize(String sHeight, String sWidth) {
            if (sHeight != null) {
                // Each non-null string is parsed as a decimal int and kept in the height or width
                // field.
                height = Integer.parseInt(sHeight);
                Log.d("JavaScriptInterface", "Result from javascript, height = " + height);
            }
            if (sWidth != null) {
                width = Integer.parseInt(sWidth);
                Log.d("JavaScriptInterface", "Result from javascript, width = " + width);
            }
        }
    }
}
