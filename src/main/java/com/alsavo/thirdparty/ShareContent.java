/*
 * Holds the fields for one share. Each getter substitutes a fixed default when its field is null
 * or empty, so callers never get an empty value.
 */
package com.alsavo.thirdparty;

import android.text.TextUtils;

public class ShareContent {

    public String targetUrl = "";

    public String getTargetUrl() {
        return TextUtils.isEmpty(targetUrl) ? "http://m.shop.example" : targetUrl;
    }

    public String imageUrl = "";

    public String getImageUrl() {
        return TextUtils.isEmpty(imageUrl) ? "http://static.shop.example/wap/img/common/logo@3x.png" : imageUrl;
    }

    public String title = "";

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "默认标题" : title;
    }

    public String summary = "";

    public String getSummary() {
        return TextUtils.isEmpty(summary) ? "默认内容" : summary;
    }

    /**
     * Arguments may be null; the getters still return defaults for them.
     */
    public ShareContent(String targetUrl, String imageUrl, String title, String summary) {
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.summary = summary;
    }

}
