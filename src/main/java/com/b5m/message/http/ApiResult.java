/*
 * Wraps a raw reply body and extracts its "code" field. The code stays null when the body is not
 * valid JSON, and is "" when the field is absent.
 */
package com.b5m.message.http;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    public String code = null;
    public String json;
    public ApiResult(String json){
        this.json = json;
        try {
            this.code = new JSONObject(json).optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
