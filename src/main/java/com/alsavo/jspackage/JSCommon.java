/*
 * Serves general-purpose web bridge calls: showing and hiding loading indicators and dialogs,
 * sharing, tab badge counts, statistics events, settings, phone dialing and native alerts. Some
 * calls act directly on the router's UIManager, WebView or activity, and each UIManager call is
 * skipped when the router has none. Others only post events on the default EventBus
 * (CodeWithState, CodeWithExtras, TabRemindEvent) for subscribers elsewhere to act on. Requests
 * arrive as the extras Bundle, read either by key through optString/optInt/optBoolean or from the
 * JSON string under args, and several methods only log their extras.
 */
package com.alsavo.jspackage;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.core.ui.BaseUIManager;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.activity.SettingActivity;
import com.alsavo.callbacks.DialogFactory;
import com.alsavo.callbacks.UserInfoUpdater;
import com.alsavo.dialog.ShareDialogFragment;
import com.alsavo.dialog.ShowLoadingDialog;
import com.alsavo.events.CodeWithExtras;
import com.alsavo.events.CodeWithState;
import com.alsavo.events.TabRemindEvent;
import com.alsavo.modem.Above;
import com.alsavo.modem.TabNoticeItem;
import com.alsavo.popup.WebMenuPopup;
import com.alsavo.thirdparty.ShareContent;
import com.alsavo.thirdparty.SharePlatformManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作对象
 *
 */
public class JSCommon extends JsBridgeRequest {

    /**
     * <pre>
     * 获取当前的软件版本
     * </pre>
     */
    public void getCurrentVersion(final Bundle extras, final JsRouter router) {
       
        Log.i("JSCommon", "getCurrentVersion  " + extras);
    }

    /**
     * <pre>
     * 检测更新
     * </pre>
     */
    public void checkNewVersion(final Bundle extras, final JsRouter router) {
        Log.i("JSCommon", "checkNewVersion  " + extras);
    }

    /**
     * <pre>
     * 隐藏App加载的菊花等待Loading图标
     * </pre>
     */
    public void hideActivityIndicator(final Bundle extras, final JsRouter router) {
		BaseUIManager uiManager = router.getUIManager();
		if (uiManager != null) {
			uiManager.hideLoadingIndicator();
			Log.i("JSCommon", "hideActivityIndicator  " + extras);
		}
    	
        
    }

    /**
     * <pre>
     * 隐藏loading
     * </pre>
     */
    public void hideLoading(final Bundle extras, final JsRouter router) {
        Log.i("JSCommon", "hideLoading  " + extras);
    }

    /**
     * <pre>
     * 显示App加载的菊花等待Loading图标
     * </pre>
     */
    public void showActivityIndicator(final Bundle extras, final JsRouter router) {
		BaseUIManager uiManager = router.getUIManager();
		if (uiManager != null) {
			uiManager.showLoadingIndicator();
			Log.i("JSCommon", "showActivityIndicator  " + extras);
		}
    }

    /**
     * <pre>
     * 显示加载框
     * </pre>
     */
    public void showLoading(final Bundle extras, final JsRouter router) {
        String error = optString(extras, "error");
        String success = optString(extras, "success");
        String status = optString(extras, "status");
        String hide = optString(extras, "hide");
        String info = optString(extras, "info");
        String content = optString(extras, "content");
        // -1 stays as the type only when none of status, error, success or info is set.
        int type = -1;
        // Any non-empty hide value suppresses the dialog entirely.
        if(TextUtils.isEmpty(hide)){
        	Bundle bundle = new Bundle();
            ShowLoadingDialog showErrorBoxDialog = new ShowLoadingDialog();
            // The checks run in the order status, error, success, info, and each one overwrites
            // type and title, so the last non-empty one wins; for example status="a" with
            // error="b" gives type 1 and title "b".
            if(!TextUtils.isEmpty(status)){
                type = 2;
                bundle.putString("title",  status);
            }
            if(!TextUtils.isEmpty(error)){
                type = 1;
                bundle.putString("title",  error);
            }
            if(!TextUtils.isEmpty(success)){
                type = 0;
                bundle.putString("title",  success);
            }
            if(!TextUtils.isEmpty(info)){
                type = 4;
                bundle.putString("title",  info);
            }
            bundle.putInt("type", type);
            bundle.putString("content", content);
            showErrorBoxDialog.setArguments(bundle);
            showErrorBoxDialog.show(router.getActivity().getFragmentManager(), "");
         
        }
        
    }

    /**
     * <pre>
     * 设置标题
     * </pre>
     */
    public void setTitle(final Bundle extras, final JsRouter router) {
        Log.i("JSCommon", "setTitle  " + extras);

    }

    /**
     * <pre>
     * 刷新当前页面
     * </pre>
     */
    public void reload(final Bundle extras, final JsRouter router) {
        router.getWebView().reload();
        Log.i("JSCommon", "reload  " + extras);
    }
    
    /**
         * <pre>
         * 设置右上角的下拉菜单按钮
         * </pre>
         */
	    public void rightAboveButton(final Bundle extras, final JsRouter router) {
	     
	        // Every exception, including a malformed args JSON, is caught and printed, so this
	        // bridge call never throws.
	        try {
	        	BaseUIManager uiManager = router.getUIManager();
	        	if ( uiManager!=null ) {
	        	String json = extras.getString("args");
	    	    // args is parsed into an Above; its entries become the popup's menu targets, and
	    	    // its imageUrl becomes the right button icon.
	    	    Above infos = JSON.parseObject(json, Above.class);
	    	    WebMenuPopup webMenuPopup = new WebMenuPopup(router.getActivity());
	    	    webMenuPopup.setWebView(router.getWebView());
	    	    webMenuPopup.addTargets(infos);

				uiManager.getActionBar().setRightImage(infos.getImageUrl());
	    		// The listener replaces any earlier one on the right button, so the most recent
	    		// call decides which popup opens.
	    		uiManager.getActionBar().getRightButton().setOnClickListener(new DropDownClickListener(this, webMenuPopup));
	        	}
	        } catch (Exception e) {
				e.printStackTrace();
			}
    }

    /**
     * <pre>
     * 关闭加载隐藏页面
     * </pre>
     */
    public void hideAbovePage(final Bundle extras, final JsRouter router) {
    		// State code 1 means hide and 0 (in showAbovePage) means show; subscribers of
    		// CodeWithState act on it.
    		EventBus.getDefault().post(new CodeWithState(1,extras));
     }

	/**
	 * <pre>
	 * 显示加载隐藏页面
	 * </pre>
	 */
	public void showAbovePage(final Bundle extras, final JsRouter router) {
		EventBus.getDefault().post(new CodeWithState(0,extras));
	}

    /**
     * <pre>
     * 获取APP用户信息
     * </pre>
     */
    public void modifyUserInfo(final Bundle extras, final JsRouter router) {
    	UserInfoUpdater.fetchUserInfo(new UserInfoCallback(this, router));
    }

    /**
     * <pre>
     * QRCode工具  
     * </pre>
     */
    public void QRCode(final Bundle extras, final JsRouter router) {
        Log.i("JSCommon", "QRCode  " + extras);
    }

    /**
     * <pre>
     * 分享本地数据  
     * </pre>
     */
    public void shareAll(final Bundle extras, final JsRouter router) {
        // args holds imageUrl, text, title and url for the share content, plus success, which is
        // the URL used as the redirect after sharing.
        JSONObject  json = jsonQuery(extras.getString("args"));
        ShareContent entity = getShareEntity(json);

        FragmentManager fm = router.getActivity().getFragmentManager();
        String shareUrl = json.optString("success", "");
        // The redirect is set on every call, even when an existing dialog is reused.
        SharePlatformManager.getInstance().setRedirectUrl(shareUrl);
        // An existing dialog found by tag is reused and keeps the share data it was created with;
        // only a newly created one gets this call's content.
        ShareDialogFragment dialog = (ShareDialogFragment) fm.findFragmentByTag("sharedialog");
        if (dialog == null) {
            dialog = new ShareDialogFragment();
            dialog.setShareData(entity);
        }
        // Checking isAdded prevents showing the same fragment twice, and the tracking event is
        // recorded only when the dialog is actually shown.
        if (!dialog.isAdded()) {
            B5MDataTracker.onEvent(router.getActivity(), 
            		"C_M\u5546\u54c1\u8be6\u60c5", 
            		"\u5206\u4eab");
            dialog.show(router.getActivity().getFragmentManager(), "sharedialog");
        }
    }

    /**
     * 检索分享的类容,解析Json
     */
    private ShareContent getShareEntity(JSONObject json) {
        // Missing keys become empty strings rather than null.
        String imgurl = json.optString("imageUrl", "");
        String desc = json.optString("text", "");
        String title = json.optString("title", "");
        String targeturl = json.optString("url", "");
        return new ShareContent(targeturl, imgurl, title, desc);
    }

    /**
     * <pre>
     *  底部滚动条滚动至顶部
     * </pre>
     */
    public void scrollToTop(final Bundle extras, final JsRouter router) {
    	BaseUIManager uiManager = router.getUIManager();
		if (uiManager != null) {
			uiManager.postDelayedReady();
		}
    }

    /**
     * <pre>
     *   
     * 底部页签购物车数字
     * </pre>
     */
    public void setBzCount(final Bundle extras, final JsRouter router) {

    }
    
    /**
     * <pre>
     * 设置底部页签提醒数字，超过99显示为99+
     * </pre>
     */
    public void addTabRemindNum(final Bundle extras, final JsRouter router) {
        try {
            // args is expected to hold a jsonArr array of items, each with a tab id and a count;
            // the array is re-serialized and parsed into TabNoticeItem objects.
            List<TabNoticeItem> items = JSON.parseArray(
                    new JSONObject(extras.getString("args")).optJSONArray("jsonArr").toString(),
                    TabNoticeItem.class);
            Bundle bundle = new Bundle();
            for (TabNoticeItem item : items) {
                String count = item.getCount();
                // Counts above 99 are capped for display: "120" becomes "99+", while "99" and "5"
                // stay as they are. A non-numeric count throws NumberFormatException, which aborts
                // the whole update before any event is posted.
                if (Integer.parseInt(item.getCount()) > 99) {
                    count = "99+";
                }
                // The bundle maps each tab id to its display count; if a tab id repeats, the last
                // item's count is kept.
                bundle.putString(item.getTabId(), count);
            }
            EventBus.getDefault().post(new TabRemindEvent(1, bundle));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * <pre>
     * 获得 b5c 的数据
     * </pre>
     */
    public void getPageData(final Bundle extras, final JsRouter router) {
    		 // Code 1 asks subscribers for page data; setPageData posts code 0 with the data under
    		 // cacheStr.
    		 EventBus.getDefault().post(new CodeWithExtras(1, extras));
    }
    
    /**
     * <pre>
     * 设置 b5c 字符串
     * </pre>
     */
    public void setPageData(final Bundle extras, final JsRouter router) {
    	// The raw args string is copied under cacheStr in the same extras that travel with the
    	// event.
    	extras.putString("cacheStr", extras.getString("args"));
    	 EventBus.getDefault().post(new CodeWithExtras(0, extras));
    }
    
    
    /**
     * 显示刷新
     */
    public void showPullRefresh(final Bundle extras, final JsRouter router) {
		Log.i("showPullRefresh", "showPullRefresh " + extras);
		BaseUIManager uiManager = router.getUIManager();
		if (uiManager != null) {
			// flag controls whether the refresh fragment is visible.
			uiManager.setFragmentVisible(optBoolean(extras, "flag"));
		}
    }
    
    /**
     * 统计事件
     */
    public void statisticEvent(final Bundle extras, final JsRouter router) {
    	String eventId = optString(extras, "eventId");
    	String label = optString(extras, "label");
    	B5MDataTracker.onEvent(router.getActivity(), eventId, label);
    	Log.i("JSCommon", "statisticEvent  " + extras);
    }
    
    /**
     * 统计使用时长：开始
     */
    public void statisticEventBegin(final Bundle extras, final JsRouter router) {
    	String eventId = optString(extras, "eventId");
    	// statisticEventBegin and statisticEventEnd pair onResume and onPause on the same eventId
    	// to measure a duration, so the page must call End with the identical id.
    	B5MDataTracker.onResume(router.getActivity(), eventId);
    	
    	Log.i("JSCommon", "statisticEventBegin  " + extras);
    }
    /**
     * 统计使用时长：结束
     */
    public void statisticEventEnd(final Bundle extras, final JsRouter router) {
    	String eventId = optString(extras, "eventId");
    	B5MDataTracker.onPause(router.getActivity(), eventId);
    	
    	Log.i("JSCommon", "statisticEventEnd  " + extras);
    }
    
    
    /**
     * 打开设置页面
     */
    public void setting(final Bundle extras, final JsRouter router){
    	B5MDataTracker.onEvent(router.getActivity(), "C_M\u7528\u6237\u4e2d\u5fc3", "\u8bbe\u7f6e");
    	ActivityLauncher.start(router.getActivity(), SettingActivity.class, extras);
    }
    
    
    /**
     * 拨打电话
     */
    public void telCall(final Bundle extras, final JsRouter router){
    	String eventId = "C_M\u7528\u6237\u4e2d\u5fc3";
    	B5MDataTracker.onEvent(router.getActivity(), eventId, "\u8054\u7cfb\u5ba2\u670d");
    	String telNum = optString(extras, 
    			"telNum");
    	// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
    	// call.
    	Intent intent = new Intent(Intent.ACTION_DIAL,  
                Uri.parse("tel:" + telNum));  
    	router.getActivity().startActivity(intent);
    }
    
    
    /**
     * 原生提示框：内容（可带标题）和一个按钮
     */
    public void showAlert(final Bundle extras, final JsRouter router) {
        BaseJSDialogFragment dialogFragment = DialogFactory.createDialog(
                TextUtils.isEmpty(optString(extras, "title")) ? 1 : 3);
        dialogFragment.setArguments(extras);
        dialogFragment.setWebView(router.getWebView());
        dialogFragment.show(router.getActivity().getFragmentManager(), "showalert1");
    }

    /**
     * 原生弹窗，弹窗类型由参数type决定
     */
    public void showNativeDialog(
    		final Bundle extras, 
    		final JsRouter router){
		 try {
	    	 Log.i("showNativeDialog", "1 " + extras);
	    	 JSONObject json = 
	    			 new JSONObject(extras.getString("args"));
	    	 // type comes from the args JSON and defaults to -1; if DialogFactory returns null for
	    	 // it, no dialog is shown.
	    	 int type = json.optInt("type", -1);
			 BaseJSDialogFragment dialogFragment = DialogFactory.createDialog(type);
			 if (dialogFragment != null) {
				 dialogFragment.setArguments(extras);
				 dialogFragment.setWebView(router.getWebView());
		    	 Log.i("showNativeDialog", "2 " + extras);
				 dialogFragment.show(router.getActivity().getFragmentManager(), "showalert1");
			 }
		} catch (Exception e) {
 			e.printStackTrace();
 		}
    }
    
}
