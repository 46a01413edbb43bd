package com.alsavo.task;

import com.alsavo.request.BaseRequest2;
import com.android.volley.a.g;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONObject;

/**
 * The number of goods in the user's cart ("count"; 0 when not logged in).
 */
public class CartCountLoader extends BaseRequest2 {

    public void setCallback(g callback) {
        setListener(callback);
    }

    @Override
    public JSONObject buildParams() {
        return new JSONObject();
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/cart?action=count");
    }
}
