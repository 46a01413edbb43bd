/*
 * Changes the password by sending the old and new passwords, each prefixed and encrypted, to
 * userInfo/updatePassword.
 */
package com.alsavo.request;

import com.b5m.core.commons.UrlUtils;
import com.b5m.security.codec.Encryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordRequest extends BaseRequest2 {
    private String oldPassword;
    private String newPassword;

    public UpdatePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Adds the same fixed prefix that ThirdLoginBindRequest uses and passes the default-charset
     * bytes to a new Encryptor. Both fields go through this one helper, so the old and new
     * passwords are encoded the same way.
     */
    private String encrypt(String originPassword) {
        String s = String.format("%s%s", "b5m", originPassword);
        return new Encryptor().encrypt(s.getBytes());
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("password",encrypt(oldPassword));
            object.put("newPassword", encrypt(newPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("userInfo/updatePassword");
    }
}
