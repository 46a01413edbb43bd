package com.alsavo.task;

import com.alsavo.request.BaseRequest2;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONObject;

/**
 * The number of goods in the user's cart ("count"; 0 when not logged in).
 */
public class CartCountLoader extends BaseRequest2 {

    @Override
    public JSONObject buildParams() {
        return new JSONObject();
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/cart?action=count");
    }
}
