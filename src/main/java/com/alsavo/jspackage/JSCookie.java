/*
 * Lets web pages read and write cookies for a given domain and name. getCookieValue looks the
 * value up through AppInfo and answers the JS callback with a JSON object holding value.
 * setCookieValue writes through CookieUtils and sends no reply.
 */
package com.alsavo.jspackage;

import android.os.Bundle;
import android.util.Log;

import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.bridge.JsBridge;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作对象
 *
 */
public class JSCookie extends JsBridgeRequest {

    /**
     * <pre>
     * 获取cookie中的值
     * 
     * 参数：name=[cookie的键名] domain=[所在的域名] callbackId=[回调ID]
     * </pre>
     */
    public void getCookieValue(final Bundle extras, final JsRouter router) {
        String callbackIdStr = optString(extras, "callbackId"); 
    	String cookieValue;
        String name = optString(extras, "name");
        String domain = optString(extras, "domain");
        JSONObject json = new JSONObject();
        try {
        	cookieValue = AppInfo.getInstance().getCookieValue(domain,
                        name);
        	// A missing cookie is reported as the string "false" rather than null, so JS always
        	// receives a value string.
        	cookieValue = cookieValue == null ? "false" : cookieValue;
            json.put("value", cookieValue);
            Log.i("getCookieValue", "getCookieValue  " + extras + "value= " + cookieValue);
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        // The callback is sent even if building the JSON failed, in which case the object may be
        // empty.
        router.getWebView().loadUrl(JsBridge.buildCallbackScript(callbackIdStr, json));
        
    }

    /**
     * <pre>
     * 设置Cookie键值对
     * 
     * 参数：name=[cookie的键名] domain=[所在的域名] value=[键对应的值]
     * </pre>
     */
    public void setCookieValue(final Bundle extras, final JsRouter router) {
        String name = optString(extras, "name");
        String domain = optString(extras, "domain");
        String value = optString(extras, "value");
        CookieUtils.setCookie(domain, 
        		name, 
				value);
        Log.i("setCookieValue", "setCookieValue  " + extras);
    }
    
    

}
