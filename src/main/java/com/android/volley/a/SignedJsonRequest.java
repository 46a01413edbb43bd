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
     * a(Map) stores the caller's map itself, so getHeaders later writes sign and the security
     * params into that same map.
     */
    private Map<String, String> p_2 = new HashMap<String, String>();
    
    private JSONObject h;
    
    private BaseRequest.Priority e = null;
    
    public SignedJsonRequest(int method, String url,
            ParsedResponse.Listener<TextResponse> listener,
            ParsedResponse.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
    
    /**
     * The signature covers the headers plus body as they are before sign and the security params
     * are added. Any failure is only printed, and the map is returned unsigned or partly filled.
     */
    private Map<String, String> e() throws com.android.volley.AuthRequestError {
        
        try {
            String key = SignUtils.getSignKey();
            String json_data_ = h == null ? null : h.toString();
            Logger.i("headers", "ok_headers= " + p_2);
            String sign = SignUtils.sign(JsonMapMerger.mergeParamsToJson(p_2, json_data_), key);
            p_2.put("sign", sign);
            AppInfo.getInstance().fillSecurityParams(p_2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p_2;
    }
    
    @Override
    public BaseRequest.Priority getPriority() {
        return e != null ? e : BaseRequest.Priority.NORMAL;
    }
    
    /**
     * 请求头
     * @param headers 为map格式
     */
    public void a(Map<String, String> headers) {
        this.p_2 = headers;
    }
    
    @Override
    public byte[] getBody() {
        byte[] result = null;
        try {
            // Returns null when no body JSON has been set, and also when UTF-8 encoding fails.
            result = h == null ? null : h.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 参数添加
     * @param body body添加一个json对象
     */
    public void f(JSONObject body) {
        this.h = body;
    }
    
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthRequestError {
        return e();
    }
    
    @Override
    public String getBodyText() throws com.android.volley.AuthRequestError {
        // String concatenation yields the text "null" when no body has been set.
        return "" + h;
    }
}
