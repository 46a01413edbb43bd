/*
 * Weibo implementation of SharePlatform. doShare wraps the content in a webpage object and sends
 * it through the installed Weibo app, or, when the app is absent, through an authorized web
 * request that uses a saved access token. The share API is created and registered once per
 * instance. handleResponse passes returning intents to the API so the given response handler gets
 * the share outcome.
 */
package com.alsavo.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.b5m.core.bridge.ImageUtils;
import com.alsavo.R;
import com.alsavo.activity.B5MApplication;
import com.alsavo.wxapi.WeChatConfig;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare extends SharePlatform {

    private IWeiboShareAPI shareApi;

    public WeiboShare() {
        shareApi = WeiboShareSDK.createWeiboAPI(B5MApplication.getContext(), WeChatConfig.getWeiboAppKey());
        // Registration happens in the constructor, so the API is registered before any doShare
        // call uses it.
        shareApi.registerApp();
    }

    private WebpageObject buildWebpage(ShareContent content, Bitmap bitmap, int scene) {
        WebpageObject webpage = new WebpageObject();
        // A fresh GUID on each call identifies each webpage object.
        webpage.identify = Utility.generateGUID();
        webpage.title = content.getTitle();
        webpage.description = content.getSummary();
        if (bitmap != null) {
            webpage.setThumbImage(bitmap);
        } else {
            // A null bitmap means the image load failed; the bundled logo is scaled to 70 by 70,
            // the same size ImageLoader2 decodes to.
            webpage.setThumbImage(ImageUtils.decodeResourceScaled(R.drawable.logo, 70, 70));
        }
        webpage.actionUrl = content.getTargetUrl();
        webpage.defaultText = content.getSummary();
        return webpage;
    }

    public void handleResponse(Intent intent, IWeiboHandler.Response response) {
        shareApi.handleWeiboResponse(intent, response);
    }

    public void doShare(ShareContent content, Bitmap bitmap, int scene, final Activity activity) {
        Log.i("shareToOtherPlatform", "count:1");
        WeiboMessage msg = new WeiboMessage();
        msg.mediaObject = buildWebpage(content, bitmap, scene);
        SendMessageToWeiboRequest req = new SendMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id for each request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        
        if (shareApi.isWeiboAppInstalled()) {
            shareApi.sendRequest(activity, req);
        } else {
            // The web path needs the app key, a redirect URL and a scope list; WeiboAuthCallback
            // saves any token the authorization produces.
            AuthInfo mAuthInfo = new AuthInfo(activity, WeChatConfig.getWeiboAppKey(), "http://www.shop.example",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(B5MApplication.getContext());
            // An empty token is sent when no token has been saved yet.
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            shareApi.sendRequest(activity, req, mAuthInfo, token, new WeiboAuthCallback(this));
        }
    }

}
