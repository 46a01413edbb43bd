package com.android.volley.a;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRequestRetryPolicy;
import com.android.volley.ParsedResponse;
import com.android.volley.RequestError;
import com.b5m.common.CommonApplication;
import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.UrlUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 请求构建：设置地址、参数、缓存、重试、方法和tag后由start()发出，结果解析为ResponseEntry交给ResponseListener。
 */
public class RequestBuilder {
    
    /**
     * The tag of requests given none through setTag(String).
     */
    public static String TAG = "Volley";
    
    public enum ResultType {
        TJSONOBJECT, TJSONARRAY, TEMPTY
    }
    
    private static final Pattern ABSOLUTE = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://.*");
    
    private final ResponseListener listener;
    
    private String url;
    
    private JSONObject body = new JSONObject();
    
    /** Cache time in milliseconds; 0 or less means no cache. */
    private long cacheTime = 0;
    
    private boolean refreshCacheNeeded = false;
    
    private int retries = 0;
    
    private int method = Request.Method.POST;
    
    private String tag;
    
    public RequestBuilder(ResponseListener listener) {
        this.listener = listener;
    }
    
    /**
     * @param url a path under the host setting, or an absolute url
     */
    public RequestBuilder(String url, ResponseListener listener) {
        this.listener = listener;
        this.url = url;
    }
    
    /**
     * A path under the host setting, or an absolute url. Empty text keeps the current url.
     */
    public RequestBuilder setRequestUrl(String url) {
        if (url != null && url.length() > 0) {
            this.url = url;
        }
        return this;
    }
    
    public RequestBuilder setRequestBody(JSONObject body) {
        this.body = body;
        return this;
    }
    
    public RequestBuilder setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }
    
    public RequestBuilder setRefreshCacheNeeded(boolean refreshCacheNeeded) {
        this.refreshCacheNeeded = refreshCacheNeeded;
        return this;
    }
    
    public RequestBuilder setRetryTimes(int retries) {
        this.retries = retries;
        return this;
    }
    
    /**
     * @param method {@link Request.Method}, POST unless set
     */
    public RequestBuilder setRequestMethod(int method) {
        this.method = method;
        return this;
    }
    
    public RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }
    
    /**
     * The body itself, so changes to it go with the next start().
     */
    public JSONObject getRequestBody() {
        return body;
    }
    
    /**
     * Sends the request; may be called again to send it anew. A relative url is put under the
     * host setting at this point.
     */
    public void start() {
        String requestUrl = url;
        if (requestUrl != null && !ABSOLUTE.matcher(requestUrl).matches()) {
            requestUrl = UrlUtils.addApiBaseUrl(requestUrl);
        }
        com.android.volley.a.SignedJsonRequest request = new com.android.volley.a.SignedJsonRequest(method, requestUrl,
                new TextResponseListener(this), new ParsedResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        onResponseError(error);
                    }
                });
        // A fresh header map each time: SignedJsonRequest signs the map it is given.
        request.setHeaders(AppInfo.getInstance().getHeaders(CommonApplication.getInstance()));
        request.setBody(getRequestBody());
        request.setRetryPolicy(new DefaultRequestRetryPolicy(10000, retries, 2f));
        if (cacheTime > 0) {
            request.setShouldCache(true);
            request.setCacheExpiredTime(System.currentTimeMillis() + cacheTime);
        }
        request.setRefreshCacheNeeded(refreshCacheNeeded);
        RequestQueueHolder.add(request, tag != null ? tag : TAG);
    }
    
    /**
     * A body with an errorcode is reported as an error with its msg; any other goes to onResponse(ResponseEntry).
     */
    protected void onResponseText(String text) {
        ResponseEntry entry = new ResponseEntry(text);
        if (entry.errorCode != Integer.MAX_VALUE) {
            onResponseError(new RequestError(entry.msg));
        } else if (listener != null) {
            listener.onResponse(entry);
        }
    }
    
    protected void onResponseError(RequestError error) {
        if (listener != null) {
            listener.onResponseError((VolleyError) error);
        }
    }
}
