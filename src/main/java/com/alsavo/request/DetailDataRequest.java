package com.alsavo.request;

import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail data (banners, index page, sections, bottom bar type) of the goods page at url.
 */
public class DetailDataRequest extends BaseRequest2 {
    private String url;

    public DetailDataRequest(String url) {
        this.url = url;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/detail");
    }
}
