/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no package registry serves.
 * Written from the app's callers only. The API it makes talks to no Weibo app
 * or service: each share request is kept in memory (sentRequests); with the Weibo app on the device
 * it counts as handed over, without it the web sign-in it needs ends cancelled. An answer reaches
 * the app only in the extras of an intent that starts its entry activity (errCode, errMsg).
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeiboShareSDK {

    /** Every request handed to a stand-in API, oldest first (in memory only). */
    public static final List<BaseRequest> sentRequests = new CopyOnWriteArrayList<BaseRequest>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWeiboShareAPI {

        private static final String WEIBO_PACKAGE = "com.sina.weibo";

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            sentRequests.add(request);
            return isWeiboAppInstalled();
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                WeiboAuthListener listener) {
            sentRequests.add(request);
            if (isWeiboAppInstalled()) {
                return true;
            }
            if (listener != null) {
                listener.onCancel();
            }
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("errCode")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = extras.getInt("errCode");
            response.errMsg = extras.getString("errMsg");
            handler.onResponse(response);
            return true;
        }
    }
}
