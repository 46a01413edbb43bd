/*
 * Extends a web view fragment to register page-callable JS APIs, inject per-site scripts after
 * pages load, and route site links. onPageFinished takes the host from the URL and looks up a
 * script location for it in the "b5t" list in JsConfigStore. It then injects a cached copy or
 * starts LoadScriptTask to download one. The task caches what it fetched under that location, so a
 * later visit injects directly.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.b5m.core.commons.ActivityUtils;
import com.b5m.core.commons.NetUtils;
import com.b5m.core.fragments.BaseWebViewFragment;
import com.b5m.core.jsapi.JSApiHandler;
import com.alsavo.activity.BrowserActivity;
import com.alsavo.jspackage.JSCommon;
import com.alsavo.jspackage.JSWxPay;
import com.alsavo.jspackage.JSWxShare;
import com.alsavo.jspackage.JSZfbPay;
import com.alsavo.modem.JSItem;
import com.alsavo.store.JsConfigStore;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserFragment extends BaseWebViewFragment{
    /**
     * Carries the fetched script text and the location it came from, which is also its cache key.
     */
    class ScriptResult {
        String html;
        String key;
    }
    class LoadScriptTask extends AsyncTask<String,String,ScriptResult>{
        ScriptResult result = new ScriptResult();
        @Override
        protected ScriptResult doInBackground(String... params) {
            // Every failure is only logged, leaving html null so the task still returns a result.
            try{
                String html = NetUtils.downloadString(params[0]);
                result.html = html;
                Log.i("javascript","javascript " +html);
            } catch (MalformedURLException e){
                Log.i("javascript","MalformedURLException " + e.getMessage());
            } catch (IOException e){
                Log.i("javascript","IOException " + e.getMessage());
            } catch (Exception e){
                e.printStackTrace();
            }
            // Set outside the try so onPostExecute always has a cache key, even after a failed
            // download.
            result.key = params[0];
            return result;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            if (values != null) {
                loadUrl("javascript:" + values[0]);
            }
        }

        @Override
        protected void onPostExecute(ScriptResult result) {
            // Runs on the UI thread; a null html is cached too, but only non-empty text is
            // injected.
            JsConfigStore.put(result.key,result.html);
            if (!TextUtils.isEmpty(result.html)) {
                loadUrl("javascript:" + result.html);
            }
        }
    }
    @Override
    public void registerJSApis() {
        JSApiHandler.getInstance().putJSApi("zfbPay", JSZfbPay.class.getName());
        JSApiHandler.getInstance().putJSApi("navigator", JSCommon.class.getName());
        JSApiHandler.getInstance().putJSApi("weixinshare", JSWxShare.class.getName());
        JSApiHandler.getInstance().putJSApi("weixinpay",JSWxPay.class.getName());
        JSApiHandler.getInstance().putJSApi("rightButton", JSCommon.class.getName());
        JSApiHandler.getInstance().putJSApi("showSearchBar",JSCommon.class.getName());
        JSApiHandler.getInstance().putJSApi("reload",JSCommon.class.getName());
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doInit() {
        super.doInit();
    }


    /**
     * Returns the first js entry of the item whose key equals host, or null when the "b5t" list is
     * absent or nothing matches.
     */
    private String findScriptByKey(String host){
        ArrayList<JSItem> what = (ArrayList<JSItem>)JsConfigStore.get("b5t");
        int len = what == null?0:what.size();
        for(int i=0; i<len; i++){
            JSItem item = what.get(i);
            if (item.key.equals(host)){
                return item.js.get(0);
            }
        }
        return null;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Pattern pattern = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()){
            String host = JsConfigStore.normalizeHost(matcher.group());
            // The value found is both the cache key for the script text and the URL it is
            // downloaded from.
            String key = findScriptByKey(host);
            if (TextUtils.isEmpty(key)){
                return;
            }
            String fun =  (String)JsConfigStore.get(key);
            if (!TextUtils.isEmpty(fun)){//直接注入
                view.loadUrl("javascript:" + fun);
                // Runs a second pass with the same script 3000 ms later.
                view.postDelayed(new DelayedJsLoader(this,view,fun),3000);
            } else {//下载脚本 然后注入
                new LoadScriptTask().execute(key,host);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Matcher matcher = NetUtils.siteUrlPattern.matcher(url);
        // Only URLs fully matching the site pattern are taken over, and returning true stops the
        // WebView loading them itself.
        if (matcher.matches()) {
            if (isInAppUrl(url)) {
                loadUrl(url);
            } else {
                // Links not meant for this screen open in a new BrowserActivity, which gets the
                // URL under the "url" key.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                ActivityUtils.startActivity(getActivity(), BrowserActivity.class, bundle);
            }
            return true;
        }else{
            return super.shouldOverrideUrlLoading(view,url);
        }

    }

}
