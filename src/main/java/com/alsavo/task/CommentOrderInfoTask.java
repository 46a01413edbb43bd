/*
 * Request body with a single field, url, for the comment order-info call.
 */
package com.alsavo.task;

import com.alsavo.request.BaseRequest2;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods of the order to comment on; url names the order.
 */
public class CommentOrderInfoTask extends BaseRequest2 {
    private String url;

    public CommentOrderInfoTask(String url) {
        this.url = url;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key instead of adding it, so a null url
            // yields an empty body.
            object.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/comment?action=orderInfo");
    }
}
