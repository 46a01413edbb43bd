package com.alsavo.task;

import android.net.Uri;

import com.alsavo.request.BaseRequest2;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SKU table ("sku_obj"), the purchase limit ("limit_count_obj") and the comment summary
 * ("content_obj") of the Korea item of a product page url.
 */
public class ProductDetailLoader extends BaseRequest2 {
    private String url;

    public ProductDetailLoader(String url) {
        this.url = url;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("tid", Uri.parse(url).getQueryParameter("tid"));
            object.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/koreaitem?action=sku");
    }
}
