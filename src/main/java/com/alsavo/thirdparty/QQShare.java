/*
 * QQ implementation of SharePlatform. Scene 0 builds a share Bundle and posts it to the UI thread
 * through QQShareRunnable. Scene 1 passes a QQLoginListener, kept in pendingListener, to
 * tencent.b, and when that listener completes, shareNews sends the title plus target URL with an
 * optional local logo path. startLogin passes uiListener instead, and onActivityResult hands
 * result data to whichever listener is pending, falling back to uiListener. Logins completed
 * through uiListener then go through saveAuthToken and requestUserInfo to QQUserInfoListener.
 */
package com.alsavo.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.b5m.core.commons.PreferenceStore;
import com.alsavo.activity.B5MApplication;
import com.alsavo.utils.ToastUtils;
import com.alsavo.wxapi.WeChatConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQShare extends SharePlatform {

    public com.tencent.tauth.c_2 tencent;

    private final String logoUrl = "http://static.shop.example/wap/img/common/logo@3x.png";

    public QQShare() {
        // tencent has no initializer, so this creates a client for every QQShare instance from the
        // app id and the application context.
        if(tencent == null) {
            tencent = com.tencent.tauth.c_2.a(WeChatConfig.qqAppId, B5MApplication.getContext());
        }
    }
    
    private void shareNews(ShareContent content) {
        com.tencent.open.d.a_2 share = new com.tencent.open.d.a_2(B5MApplication.getContext(), tencent.a());
        // The share text is the title directly followed by the target URL, with no separator. An
        // empty or null local path for the image URL selects the call without an image.
        String logoPath = PreferenceStore.getLocalImagePath(content.getImageUrl());
        if (TextUtils.isEmpty(logoPath))
            share.a(content.getTitle() + content.getTargetUrl() , new QQShareListener());
        else
            share.a(content.getTitle() + content.getTargetUrl() , logoPath, new QQShareListener());
    }

    private void shareToQQ(ShareContent content, Bitmap bitmap, int scene, Activity activity) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.getTitle());
        params.putString("summary", content.getSummary());
        params.putString("appName", "购物助手");
        ArrayList<String> images = new ArrayList<String>();
        // getImageUrl never returns empty, so in practice a null bitmap from a failed image load
        // selects the fixed logo URL. The bitmap itself is never sent, only a URL.
        if (bitmap == null || TextUtils.isEmpty(content.getImageUrl())) {
            images.add(logoUrl);
        } else {
            images.add(content.getImageUrl());
        }
        params.putStringArrayList("imageUrl", images);
        params.putString("targetUrl", content.getTargetUrl());
        // doShare is reached on ImageLoader2's background thread through ShareImageCallback, so
        // the request is moved to the UI thread.
        activity.runOnUiThread(new QQShareRunnable(this, activity, params));
    }

    /**
     * Share results: completion shows a success toast, errors are logged, and cancel is ignored.
     */
    class QQShareListener implements com.tencent.tauth.b_2 {

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object arg0) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(com.tencent.tauth.d_2 arg0) {
            Log.i("zytest", "arg0:" + arg0.eb);
        }
    }

    /**
     * Base for the login and user-info listeners. Null or empty JSON responses are dropped; other
     * responses are cast to JSONObject and passed to doComplete, which subclasses override.
     */
    class BaseUiListener implements com.tencent.tauth.b_2 {
        @Override
        public void onComplete(Object response) {
            if (response == null) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(com.tencent.tauth.d_2 e) {
            Log.i("[QQPlatform]", "BaseUiListener.onError() " +
                    ": e.errorDetail = " + e.ec + ", e.errorMessage = " + e.eb);
        }

        @Override
        public void onCancel() {
            Log.i("[QQPlatform]", "Enter BaseUiListener.onCancel()");
        }
    }

    final void requestUserInfo() {
        // Skips silently when tencent reports no valid session, so QQUserInfoListener and its
        // login event are not reached.
        if (tencent != null && tencent.isSessionValid()) {
            com.tencent.tauth.b_2 listener = new QQUserInfoListener(this);
            com.tencent.connect.a_2 info = new com.tencent.connect.a_2(B5MApplication.getContext(), tencent.a());
            info.a(listener);
        }
    }
    
    /**
     * Used for scene 1: completing the callback triggers shareNews with the content captured at
     * share time; cancel shows a toast, and errors are ignored.
     */
    private class QQLoginListener implements com.tencent.tauth.b_2 {

        private ShareContent content;
        
        public QQLoginListener(ShareContent content) {
            this.content = content;
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("取消");
            Log.d("[QQPlatform]", "Enter LoginListener.onCancel()");
        }

        @Override
        public void onComplete(Object arg0) {
            shareNews(content);
        }

        @Override
        public void onError(com.tencent.tauth.d_2 arg0) {

        }
    }
    
    @Override
    public void doShare(ShareContent content, Bitmap bitmap, int scene,
            Activity activity) {
        // Scenes other than 0 and 1 do nothing.
        switch (scene) {
            case 0:
                shareToQQ(content, bitmap, scene, activity);
                break;
            case 1:
                // Stored so that onActivityResult routes the returned data to this listener
                // instead of uiListener.
                pendingListener = new QQLoginListener(content);
                tencent.b(activity, "all", pendingListener);
                break;
        }

    }

    /**
     * A missing key makes getString throw, and the swallowed exception means nothing is stored. An
     * empty value also skips storing. The openid is set after the token and expiry.
     */
    public void saveAuthToken(JSONObject values) {
        try {
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.z(token, expires);
                tencent.aG(openId);
            }
        } catch (Exception e) {

        }
    }
    
    /**
     * One listener is shared by startLogin and onActivityResult, so login results from either path
     * reach QQLoginUiListener.doComplete.
     */
    com.tencent.tauth.b_2 uiListener = new QQLoginUiListener(this);

    /**
     * Listener waiting for the next result in onActivityResult. It is cleared after each use and
     * by startLogin, so a pending share request does not capture a later login.
     */
    private com.tencent.tauth.b_2 pendingListener;
    
    @Override
    public void startLogin(Activity activity) {
        Log.d("[QQPlatform]", "Enter Login()");
        pendingListener = null;
        tencent.b(activity, "all", uiListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the base class, whose implementation does nothing.
        if (requestCode == 11101) {
            // Falls back to uiListener when no share-triggered request is pending, then clears the
            // slot so each pending listener gets at most one result.
            com.tencent.tauth.b_2 listener = pendingListener != null ? pendingListener : uiListener;
            pendingListener = null;
            com.tencent.tauth.c_2.b(data, listener);
        }
    }
}
