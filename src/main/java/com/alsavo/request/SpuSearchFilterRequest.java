/*
 * Fetches SPU search filters for a keyword from the getSpuSearchFilter action.
 */
package com.alsavo.request;

import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpuSearchFilterRequest extends BaseRequest2 {
    private String keyword;

    public SpuSearchFilterRequest(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            // Only the keyword is sent, under key. A null keyword makes JSONObject.put remove the
            // key, which leaves an empty body.
            object.put("key",keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/bsmsearch/?action=getSpuSearchFilter");
    }
}
