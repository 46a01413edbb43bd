package com.android.volley.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.BaseRequest;
import com.android.volley.RequestAdapter;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.b5m.common.CommonApplication;
import com.b5m.common.device.AppInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 请求队列：请求按tag加入和取消。
 */
public class RequestQueueHolder {
    
    /**
     * scheme://name.example[:port], the app's named service hosts.
     */
    private static final Pattern SERVICE_HOST = Pattern
            .compile("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*\\.example(:\\d+)?(?=[/?#]|$)", Pattern.CASE_INSENSITIVE);
    
    private static RequestQueue queue;
    
    private static Context queueContext;
    
    /**
     * The queue of the current Application; a new Application gets a new queue.
     */
    private static synchronized RequestQueue getQueue() {
        Context context = CommonApplication.getInstance();
        if (queue == null || queueContext != context) {
            if (queue != null) {
                queue.stop();
            }
            queue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return redirectToHost(originalUrl);
                }
            }));
            queueContext = context;
        }
        return queue;
    }
    
    /**
     * Requests for the named service hosts go to the host setting.
     */
    static String redirectToHost(String url) {
        Matcher matcher = SERVICE_HOST.matcher(url);
        if (matcher.find()) {
            String host = AppInfo.getInstance().getHost();
            if (host != null) {
                return host + url.substring(matcher.end());
            }
        }
        return url;
    }
    
    /**
     * Adds the request to the queue under the tag.
     */
    public static void add(BaseRequest<?> request, String tag) {
        request.setTag(tag);
        getQueue().add(new RequestAdapter<>(request));
    }
    
    /**
     * Cancels the queued requests with the tag.
     */
    public static void cancelAll(String tag) {
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }
}
