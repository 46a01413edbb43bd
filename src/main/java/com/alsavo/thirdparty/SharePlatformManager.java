/*
 * Process-wide registry that creates share platforms by name on first request and caches them. It
 * forwards activity results to every cached platform, so login and share callbacks reach the
 * instance that started them.
 */
package com.alsavo.thirdparty;

import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SharePlatformManager {

    private static SharePlatformManager instance = null;

    private String redirectUrl = "";

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String url) {
        redirectUrl = url;
    }

    private HashMap<String, SharePlatform> platforms = new HashMap<String, SharePlatform>();

    private SharePlatformManager() {
    }

    public static SharePlatformManager getInstance() {
        if (instance == null) {
            instance = new SharePlatformManager();
        }
        return instance;
    }

    /**
     * Unknown names return null and are not cached, so each request retries createPlatform. name
     * must be non-null, because createPlatform calls equals on it.
     */
    public SharePlatform getPlatform(String name) {
        if (platforms.containsKey(name)) {
            return platforms.get(name);
        }

        SharePlatform platform = createPlatform(name);
        if (platform != null) {
            platforms.put(name, platform);
            return platform;
        }
        return null;
    }

    /**
     * Only platforms already created through getPlatform receive results.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<Map.Entry<String, SharePlatform>> it = platforms.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SharePlatform> entry = it.next();
            SharePlatform p = entry.getValue();
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a new instance on every call without caching it, so an instance obtained directly
     * from here is not reached by dispatchActivityResult.
     */
    public SharePlatform createPlatform(String name) {
        if (name.equals("WX")) {
            return new WeChatHelper(null);
        } else if (name.equals("QQ")) {
            return new QQShare();
        } else if (name.equals("WB")) {
            return new WeiboShare();
        }
        return null;
    }
}
