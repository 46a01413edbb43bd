/*
 * Handles page navigation requests from the web bridge: going back or closing, opening in-app web
 * pages, a bank payment page or a browser page, picking a contact, and returning cached query
 * strings or common device parameters to JS. actionOpen and actionOpenThridBank cache the caller's
 * query string under the key actionGetQuery. actionGetQuery later reads it and sends it back
 * through a callback script, so a page opened this way can fetch the query passed by its opener.
 * Replies to JS are delivered by loading a script built by JsBridge into the router's WebView.
 */
package com.alsavo.jspackage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.b5m.common.device.AppInfo;
import com.b5m.core.bridge.JsBridge;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.ui.BaseUIManager;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.B5MApplication;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.PayActivity;
import com.alsavo.fragments.B5TFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作对象
 *
 */
public class JSAction extends JsBridgeRequest {
    /**
     * <pre>
     * 后退当前页面，无法后退时关闭当前页面
     * </pre>
     */
    public void actionClose(final Bundle extras, final JsRouter router) {

        // Web history takes priority: the activity is finished only when the WebView has nothing
        // to go back to.
        if (router.getWebView().canGoBack()) {
            router.getWebView().goBack();
        } else {
            router.getActivity().finish();
        }
        Log.i("JSAction", "actionClose  " + extras);
    }

    /**
     * <pre>
     * 关闭当前的模态窗口（仅记录日志）
     * </pre>
     */
    public void actionDismiss(final Bundle extras, final JsRouter router) {
    	Log.i("JSAction", "actionDismiss  " + extras);
        
    }

    /**
     * <pre>
     * 后退当前页面 
     * </pre>
     */
    public void actionBack(final Bundle extras, final JsRouter router) {
        BaseUIManager uiManager = router.getUIManager();
        if (uiManager != null) {
            uiManager.onBackPressed();
        }
    }

    /**
     * <pre>
     * 打开App内的web页面
     * 
     * 参数说明：
     * 
     * page ： 需要打开的URL地址
     * 
     * query ： 查询字符串 
     * 
     * needClose ： 是否在跳转到其他地址时关闭当前页面（true或false）
     * </pre>
     **/
    public void actionOpen(final Bundle extras, final JsRouter router) {
    	// The page value is copied to the url key because the launched activity receives these
    	// same extras.
    	String url = optString(extras, 
    			"page");
        extras.putString("url", url);
        // If JsBridge.routeUrl reports that it handled the URL, no activity is started and no
        // query is cached.
        boolean isJump = JsBridge.routeUrl(url, router.getActivity());
        if(isJump){
        	return;
        }
        //如果需要关闭页面
        if (TextUtils.equals(
        		optString(extras, "needClose"), 
        		"true")) {
        	// The string flag needClose becomes a boolean extra only when it is exactly "true";
        	// other values leave the extras unchanged.
        	extras.putBoolean("needClose", true);
        }
        //打开Activity 跳转App内的web页面
        ActivityLauncher.start(router.getActivity(), ActionActivity.class, extras);
        //缓存查询字符串
        String query = optString(extras, 
        		"query");
        // An empty query does not overwrite the cache, so actionGetQuery keeps returning the
        // previous value.
        if(!TextUtils.isEmpty(query)){
        	CacheUtils.writeCache("actionGetQuery",query);
        }
        Log.i("JSAction", "actionOpen  " + extras);
    }

    /**
     * <pre>
     * 回传缓存的查询字符串
     * </pre>
     */
    public void actionGetQuery(final Bundle extras, final JsRouter router) {
    	// Returns whatever the most recent actionOpen or actionOpenThridBank stored; the cached
    	// object is cast to String.
    	String cache = (String) CacheUtils.readCache("actionGetQuery");
    	//回传查询字符串给JS页面
        String callbackIdStr = optString(
        		extras, "callbackId");
        final String js = JsBridge.buildCallback(
        		callbackIdStr, cache);
        Log.i("JSAction", js);
        router.getWebView().loadUrl(js);
    }

    /**
     * 
     *  原生银行支付接口 
     * <br />
     * <li>page : 需要打开的URL地址</li><br />
     * <li>query ： 查询字符串 </li><br />
     * <li>needClose ： 是否在跳转到其他地址时关闭当前页面（true或false）</li>
     */
    public void actionOpenThridBank(final Bundle extras, final JsRouter router){
        // Prepares the extras the same way as actionOpen but skips the routeUrl check, so
        // PayActivity is always started.
        String url = optString(extras, 
        		"page");
        extras.putString("url", url);
        //如果需要关闭页面
        if (TextUtils.equals(
        		optString(extras, "needClose"), 
        		"true")) {
        	extras.putBoolean("needClose", true);
        }
    	ActivityLauncher.start(router.getActivity(), PayActivity.class, extras);
    	String query = optString(extras, "query");
    	if(!TextUtils.isEmpty(query)){
        	CacheUtils.writeCache("actionGetQuery",query);
        }
    }
    
    
    /**
     * 在浏览器页面中打开该页面
     * <br />
     * <li>page : 需要打开的URL地址</li><br />
     */
    public void actionOpenBrowser(final Bundle extras, final JsRouter router){
    	try {
			// Reads page from the raw args JSON; if args fails to parse, the JSONException is
			// caught and nothing is tracked or launched.
			JSONObject json = new JSONObject(extras.getString("args"));
			Bundle bundle = new Bundle();
			bundle.putString(B5TFragment.PAGE_KEY, 
					json.optString("page"));
			
			B5MDataTracker.onEvent(router.getActivity(), 
					"C_M\u9996\u9875\u5168\u7f51\u7535\u5546\u6a21\u5757", 
					"\u8be6\u7ec6\u7535\u5546");
			
			ActivityLauncher.start(router.getActivity(), B5TBrowserActivity.class, bundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    

    /**
     * 通讯录调用方法
     * <br />
     * <li>callbackId : 回调ID</li><br />
     */
    public void gotoContact(final Bundle extras, final JsRouter router){
    	String callbackIdStr = optString(extras, 
        		"callbackId");
    	// The callback id is stored in preferences because the contact pick result arrives only
    	// after this method has returned.
    	PreferenceStore.putString("getContactsNumberCallback", callbackIdStr);
    	Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    	// 1001 is the request code that the activity's result for this pick will carry.
    	router.getActivity().startActivityForResult(intent,
		    		1001); 
    }
    
    
    
    /**
     * <pre>
     * 通用参数  
     * </pre>
     */
     
    public void commonParams(final Bundle extras, final JsRouter router){

        Log.i("commonParams", "commonParams");
        String callbackIdStr = optString(
        		extras, "callbackId");
        JSONObject commjson = new JSONObject();
        // If any put throws, the remaining keys are skipped, but the callback is still sent with
        // the fields added so far.
        try {
        	   commjson.put("age", "??");
       		commjson.put("appChannel",		AppInfo.getInstance().channel);
       		commjson.put("appDevice",		AppInfo.getInstance().model);
       		commjson.put("appImei",AppInfo.getInstance().getDeviceID(B5MApplication.getContext()));
       		commjson.put("appOs"	,			AppInfo.getInstance().os);
       		commjson.put("appSource"	,			"b5m");
       		commjson.put("appUserId"			,	AppInfo.getInstance().getUserId());
       		commjson.put("appVersion"	,			AppInfo.getInstance().ver);
       		commjson.put("appkey"	,				AppInfo.getInstance().secretKey);
       		commjson.put("channelCode",	AppInfo.getInstance().channelCode);
       		commjson.put("dev",	"android");
       		commjson.put("did",AppInfo.getInstance().deviceId);
       		commjson.put("ip"    , AppInfo.getInstance().getLocalIpAddress());
       		commjson.put("mob"	,			AppInfo.getInstance().phoneNumber);
       		commjson.put("sessionId"	,				AppInfo.getInstance().getSessionId());
       		// t is the current time in milliseconds since the epoch at the moment the call is
       		// answered.
       		commjson.put("t", System.currentTimeMillis());
       		commjson.put("mac", AppInfo.getInstance().getMacAddress(B5MApplication.getContext()));
       		commjson.put("showname"	, AppInfo.getInstance().getNickname());
       		commjson.put("mod",AppInfo.getInstance().model);
			} catch (JSONException e) {
				e.printStackTrace();
			}        
        final String js = JsBridge.buildCallbackScript(
            callbackIdStr, commjson);
        router.getWebView().loadUrl(js);
    }

}
