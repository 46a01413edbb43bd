package com.android.volley.a;

import com.android.volley.BaseRequest;
import com.android.volley.ParsedResponse;
import com.b5m.common.device.AppInfo;
import com.b5m.core.bridge.JsonMapMerger;
import com.b5m.core.commons.Logger;
import com.b5m.security.sign.SignUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *签名的Json请求
 */
public class SignedJsonRequest extends TextRequest {
    
    /**
     * setHeaders stores the caller's map itself; getHeaders signs a copy of it, so the map stays
     * as it was given.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    
    private JSONObject body;
    
    private BaseRequest.Priority priority = null;
    
    public SignedJsonRequest(int method, String url,
            ParsedResponse.Listener<TextResponse> listener,
            ParsedResponse.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
    
    /**
     * The signature covers the headers plus body as they are before sign and the security params
     * are added, each time the headers are asked for. Any failure is only printed, and the copy is
     * returned unsigned or partly filled.
     */
    private Map<String, String> signHeaders() throws com.android.volley.AuthRequestError {
        Map<String, String> signed = new HashMap<String, String>(headers);
        try {
            String key = SignUtils.getSignKey();
            String json_data_ = body == null ? null : body.toString();
            Logger.i("headers", "ok_headers= " + headers);
            String sign = SignUtils.sign(JsonMapMerger.mergeParamsToJson(headers, json_data_), key);
            signed.put("sign", sign);
            AppInfo.getInstance().fillSecurityParams(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signed;
    }
    
    @Override
    public BaseRequest.Priority getPriority() {
        return priority != null ? priority : BaseRequest.Priority.NORMAL;
    }
    
    /**
     * 请求头
     * @param headers 为map格式
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
    
    @Override
    public byte[] getBody() {
        byte[] result = null;
        try {
            // Returns null when no body JSON has been set, and also when UTF-8 encoding fails.
            result = body == null ? null : body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 参数添加
     * @param body body添加一个json对象
     */
    public void setBody(JSONObject body) {
        this.body = body;
    }
    
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthRequestError {
        return signHeaders();
    }
    
    @Override
    public String getBodyText() throws com.android.volley.AuthRequestError {
        // String concatenation yields the text "null" when no body has been set.
        return "" + body;
    }
}
