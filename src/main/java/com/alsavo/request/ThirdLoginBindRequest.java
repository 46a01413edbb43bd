/*
 * Binds a third-party login user id to a mobile number and password through
 * userInfo/thirdLoginBind.
 */
package com.alsavo.request;

import com.b5m.core.commons.UrlUtils;
import com.b5m.security.codec.Base64Encoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginBindRequest extends BaseRequest2 {
    private String mobile;
    private String pass;
    private String userid;

    public ThirdLoginBindRequest(String mobile, String pass, String userid) {
        this.mobile = mobile;
        this.pass = pass;
        this.userid = userid;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile",mobile);
            // A fixed three-letter prefix is placed in front of the password, the result is turned
            // into bytes with the platform default charset, and those bytes are Base64-encoded.
            // For example, abc is sent as the encoding of the prefix followed by abc.
            object.put("password", Base64Encoder.encode(String.format("b5m%s", pass).getBytes()));
            object.put("userid",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("userInfo/thirdLoginBind");
    }
}
