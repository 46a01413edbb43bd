/*
 * Handles navigation requests from web pages: jumping to a tab of WapTabActivity, controlling
 * whether the current window may close, setting the right action-bar button and showing search
 * text. navigator starts an activity; the other methods act on the router's UIManager and do
 * nothing when it is null.
 */
package com.alsavo.jspackage;

import android.os.Bundle;
import android.text.TextUtils;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.ui.BaseUIManager;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.activity.WapTabActivity;

/**
 * 操作对象
 *
 */
public class JSNavigator extends JsBridgeRequest {

    /**
     * <pre>
     * 跳转至APP（首页、购物车 会员中心）
     * 
     * 参数：tabId=[页签id] refresh=刷新
     * </pre>
     */
    public void navigator(final Bundle extras, final JsRouter router) {
    	int tabId = optInt(extras, "tabId");
    	// refresh is written back only when true, so a false value leaves any existing refresh
    	// extra untouched.
    	boolean refresh = optBoolean(extras, "refresh");
    	if(refresh){
    		extras.putBoolean("refresh", refresh);
    	}
    	// The tab id is stored as a string, for example 2 becomes "2", matching the string form
    	// that exitLogin also passes.
    	extras.putString("tabId", "" + tabId);
    	ActivityLauncher.start(router.getActivity(), WapTabActivity.class, extras);
    }

    /**
     * <pre>
     * 强制关闭当前窗口，返回到上一页面 
     * </pre>
     */
    public void needClose(final Bundle extras, final JsRouter router) {
        // setReady receives true only when needClose is exactly "false"; "true", any other value
        // or a missing key gives false.
        boolean value = TextUtils.equals(optString(extras, "needClose"), "false");
        BaseUIManager uiManager = router.getUIManager();
        if (uiManager != null) {
			uiManager.setReady(value);
		}
    }

    /**
     * <pre>
     * 右上角按钮对应的URL
     * 
     * 参数：imageUrl=[URl] targetUrl=[URl]
     * </pre>
     */
    public void rightButton(final Bundle extras, final JsRouter router) {
        String imageUrl = optString(extras, "imageUrl");
        String targetUrl = optString(extras, "targetUrl");
        BaseUIManager uiManager = router.getUIManager();
        if (uiManager != null) {
			uiManager.onEvent(imageUrl, targetUrl);
		}
    }

    /**
     * <pre>
     * 底部支持搜索操作
     * 
     * 参数：keyword=搜索框text placeHolder=搜索框替换符
     * </pre>
     */
    public void showSearchBar(final Bundle extras, final JsRouter router) {
        String keyword = optString(extras, "keyword");
        String placeHolder = optString(extras, "placeHolder");
        BaseUIManager uiManager = router.getUIManager();
        if (uiManager != null) {
        	// Both values go to onTitleReceived; when both are set, placeHolder is passed second
        	// and so is the last one received.
        	if(!TextUtils.isEmpty(keyword)){
        		uiManager.onTitleReceived(keyword);
        	}
        	if(!TextUtils.isEmpty(placeHolder)){
        		uiManager.onTitleReceived(placeHolder);
        	}
		}
    	
    }

    /**
     * <pre>
     * 底部工具栏
     * </pre>
     */
    public void showBottomToolBar(Bundle extras, JsRouter router) {
    }
}
