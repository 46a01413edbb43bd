/*
 * Builds the login body from a username and password and sends it to userInfo/login under the API
 * base URL.
 */
package com.alsavo.request;

import com.b5m.core.commons.UrlUtils;
import com.alsavo.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest2 {
    private String username;
    private String pass;

    public LoginRequest(String username,String password){
        this.username = username;
        this.pass = password;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("username",username);
            // The password goes through CommonUtils.signWithPrefix instead of being sent as typed.
            object.put("password", CommonUtils.signWithPrefix(pass));
            // usertype 35 and type "4" are fixed, and RegisterRequest sends the same pair.
            object.put("usertype",35);
            object.put("type","4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("userInfo/login");
    }
}
