package com.android.volley.a;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应的状态码和文本内容，内容为json对象时解析其中的errorcode
 */
public class TextResponse {
    public int statusCode;
    
    public String body;
    
    /**
     * MAX_VALUE means the body had no errorcode or was not a JSON object.
     */
    public int errorCode = Integer.MAX_VALUE;
    
    public TextResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
        if (!TextUtils.isEmpty(body)) {
            try {
                // Only a JSON object body is inspected. Arrays and other text leave errorCode at its
                // default, and a parse error is only printed.
                switch (com.android.volley.a.a.JsonTypeDetector.detect(body)) {
                    case JSON_TYPE_OBJECT:
                        JSONObject jo = new JSONObject(body);
                        errorCode = jo.optInt("errorcode", Integer.MAX_VALUE);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
