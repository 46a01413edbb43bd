/*
 * Volley listener for a JavaScript download made for a B5TFragment. On a non-empty body, it wraps
 * the script in an immediately invoked function, runs it in the page through a javascript: URL and
 * caches the wrapped script under the request url. Success and failure both clear every pending
 * handler callback and message, then call onPageHide. Failure also sends a download event with the
 * stored label and value.
 */
package com.alsavo.fragments;

import android.text.TextUtils;
import android.util.Log;

import com.b5m.core.commons.CacheUtils;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class JsRequestListener implements com.android.volley.a.ResponseListener {
    final B5TFragment fragment;
    final String url;
    final String eventLabel;
    final String eventValue;

    JsRequestListener(B5TFragment f,String url_1,String s1,String s2){
        fragment=f;
        url=url_1;
        eventLabel=s1;
        eventValue=s2;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        if (!TextUtils.isEmpty(result.rawJson)) {
            // Wrapping gives the script its own function scope: a body "var x=1" becomes
            // "(function(){var x=1})()".
            String js = String.format("(function(){%s})()", result.rawJson);
            Log.i("javascript", "javascript request 注入JS-----------------"+B5TFragment.jsInjectionDone);
            fragment.loadUrl("javascript:" + js);
            CacheUtils.writeCache(url, js);
            // An empty body skips this whole block, so pending handler work stays queued.
            fragment.handler.removeCallbacksAndMessages(null);
            fragment.onPageHide();
        }
    }

    @Override
    public void onResponseError(com.android.volley.RequestError error) {
        EventLogger.sendEventRaw(EventType.EVENT_DOWNLOAD, "", eventLabel, "", eventValue, url);
        fragment.handler.removeCallbacksAndMessages(null);
        fragment.onPageHide();
    }
}
