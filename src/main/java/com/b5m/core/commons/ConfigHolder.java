package com.b5m.core.commons;

import com.alibaba.fastjson.JSON;
import com.b5m.core.modem.DetailRegex;

import java.util.List;

/**
 * Holds the URL routing config (assets/url_resolver.json) and the detail page rules of the app
 * config. UrlConfig is the same object under another name.
 */
public class ConfigHolder {
    private static ConfigHolder instance;

    public UrlResolver urlResolver;
    public List<DetailRegex> detailRegex;

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new UrlConfig();
        }
        return instance;
    }

    public void loadConfig(String json) {
        urlResolver = JSON.parseObject(json, UrlResolver.class);
    }

    public void setDetailRegex(List<DetailRegex> detailRegex) {
        this.detailRegex = detailRegex;
    }
}
