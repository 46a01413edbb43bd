/*
 * Sends a registration body containing the mobile number, code and password to userInfo/register
 * under the API base URL.
 */
package com.alsavo.request;

import com.b5m.core.commons.UrlUtils;
import com.alsavo.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BaseRequest2{
    private String mobile;
    private String code;
    private String pass;

    public RegisterRequest(String mobile,String code,String pass){
        this.mobile = mobile;
        this.code =code;
        this.pass = pass;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile",mobile);
            // The password is handled as in LoginRequest: CommonUtils.signWithPrefix is applied
            // before it is sent.
            object.put("password", CommonUtils.signWithPrefix(pass));
            object.put("code",code);
            // usertype 35 and type "4" match LoginRequest's fixed values, so both requests
            // identify the client the same way.
            object.put("usertype",35);
            object.put("type","4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("userInfo/register");
    }
}
