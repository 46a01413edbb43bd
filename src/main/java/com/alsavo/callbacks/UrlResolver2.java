/*
 * Resolves redirect rules for URLs from a JSON app config. parseConfig fills redirectMap with
 * entries keyed by their configured host value, while every lookup keys by CacheUtils.md5 of the
 * URL's host, so the config must list hosts in that form. isContains decides whether a URL is
 * covered, findRedirect returns its entry, and buildRedirectUrl puts the entry's target before the
 * URL-encoded URL. One instance is built lazily under a lock.
 */
package com.alsavo.callbacks;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.AssetReader;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.ConfigHolder;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.commons.UrlUtils;
import com.alsavo.modem.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlResolver2 {
    /**
     * Entries persist across parseConfig calls, and a later entry for the same host replaces the
     * earlier one.
     */
    private HashMap<String, AppConfig.RedirectEntity> redirectMap = new HashMap();
    private AppConfig config; // 可以为 null
    private static volatile UrlResolver2 instance;

    private UrlResolver2() {
        String config = PreferenceStore.getString(UrlUtils.addApiBaseUrl("api/appconfig"));
        if (!TextUtils.isEmpty(config)) {
            parseConfig(config);
        }

        String urlResolver = AssetReader.readAsset("url_resolver.json");
        if (!TextUtils.isEmpty(urlResolver)) {
            ConfigHolder.getInstance().loadConfig(urlResolver);
        }
    }

    public static UrlResolver2 getInstance() {
        if (instance == null) {
            synchronized (UrlResolver2.class) {
                // The second check under the lock keeps two threads from both constructing an
                // instance. volatile makes the finished instance visible to other threads.
                if (instance == null) {
                    //缓存问题处理,慎用
                    PreferenceStore.clear(UrlUtils.addApiBaseUrl("api/appconfig"));
                    instance = new UrlResolver2();
                }
            }
        }
        return instance;
    }

    public String buildRedirectUrl(String url) {
        String host = Uri.parse(url).getHost();
        host = CacheUtils.md5(host);
        String ret = null;
        try {
            // A host with no entry makes get return null, and the NullPointerException is not
            // caught, so check isContains or findRedirect first. The whole URL is encoded, so
            // '://' becomes '%3A%2F%2F'.
            ret = String.format("%s%s", redirectMap.get(host).getTarget(), URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public AppConfig.RedirectEntity findRedirect(String url) {
        try {
            String host = Uri.parse(url).getHost();
            host = CacheUtils.md5(host);
            if (redirectMap.containsKey(host)) {
                return redirectMap.get(host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取配置，可能为 null
     *
     * @return 配置
     */
    public AppConfig getConfig() {
        return config;
    }

    public void parseConfig(String config) {
        this.config = JSON.parseObject(config, AppConfig.class);
        if (this.config.redirect != null)
            for (AppConfig.RedirectEntity entity : this.config.redirect) {
                redirectMap.put(entity.getHost(), entity);
            }

        // detailRegex is passed to ConfigHolder only when present; otherwise setDetailRegex is not
        // called.
        if (this.config.detailRegex != null)
            ConfigHolder.getInstance().setDetailRegex(this.config.detailRegex);
    }

    public boolean isContains(String url) {
        try {
            String host = Uri.parse(url).getHost();
            host = CacheUtils.md5(host);
            if (redirectMap.containsKey(host)) {
                AppConfig.RedirectEntity redirect = redirectMap.get(host);
                String[] regex = redirect.getRegex();
                // An entry without patterns covers the whole host.
                if (regex == null || regex.length == 0)
                    return true;

                int length = regex != null ? regex.length : 0;
                for (int i = 0; i < length; i++) {
                    Pattern pattern = Pattern.compile(regex[i]);
                    Matcher matcher = pattern.matcher(url);
                    // find matches anywhere in the URL, so a pattern like /item/ need not match
                    // the whole URL. Patterns are compiled on every call, and an invalid one
                    // throws and ends as false.
                    if (matcher.find()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
