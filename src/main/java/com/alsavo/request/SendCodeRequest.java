/*
 * Sends a mobile number to one of two code endpoints, chosen by the type given at construction.
 */
package com.alsavo.request;

import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeRequest extends BaseRequest2 {
    private String mobile;
    private int type = 0;

    public SendCodeRequest(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        // Type 0 selects userInfo/send; any other value, such as 1 or -1, selects userInfo/sendRe.
        if (type == 0) {
            return UrlUtils.addApiBaseUrl("userInfo/send");
        } else {
            return UrlUtils.addApiBaseUrl("userInfo/sendRe");
        }
    }
}
