/*
 * Holds the HTTP status and the raw body, and reads the "errorcode" field when the body is
 * detected as a JSON object. errorcode stays Integer.MAX_VALUE if the body is empty, is not an
 * object, lacks the field or fails to parse.
 */
package com.android.volley.ext;

import android.text.TextUtils;

import com.android.volley.a.a.JsonTypeDetector;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseResult {
	public int statusCode;
	public String responseResult;
	public int errorcode=Integer.MAX_VALUE;//结果错误码
	
	public ResponseResult(int statusCode, String responseResult) {
		this.statusCode = statusCode;
		this.responseResult = responseResult;
		if(!TextUtils.isEmpty(responseResult)){
			try {
				switch (JsonTypeDetector.detect(responseResult)) {
				case JSON_TYPE_OBJECT:
					JSONObject jbo= new JSONObject(responseResult);
					errorcode = jbo.optInt("errorcode", Integer.MAX_VALUE);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
