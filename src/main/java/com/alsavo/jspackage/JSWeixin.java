/*
 * Bridges web page calls to the WeChat platform object that SharePlatformManager holds under the
 * key "WX". It reports whether that platform is available, starts login, starts payment and shares
 * content. Login and payment do not answer the page directly. Each first stores a redirect URL in
 * the shared SharePlatformManager and then hands off to the WeChat helper. Availability is the
 * only result sent back as a JavaScript callback.
 */
package com.alsavo.jspackage;

import android.os.Bundle;

import com.b5m.core.bridge.JsBridge;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.thirdparty.SharePlatform;
import com.alsavo.thirdparty.SharePlatformManager;
import com.alsavo.thirdparty.ShareContent;
import com.alsavo.thirdparty.WeChatHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWeixin extends JsBridgeRequest {


    /**
     * Fetched once in the constructor; the cast requires the "WX" platform to be a WeChatHelper.
     */
    private WeChatHelper wxManager;//微信登录和支付管理类
    /**
     * Holds the success_return URL from the latest weixinpay call and is overwritten by each
     * payment.
     */
    private String paybackUrl = "";//支付后的回掉地址

    public JSWeixin() {
        wxManager = (WeChatHelper) SharePlatformManager.getInstance().getPlatform("WX");
    }

    /**
     * Maps the page's url, thumb, description and title keys to a ShareContent, with each key
     * defaulting to an empty string.
     */
    private ShareContent getShareEntity(JSONObject jsonObject) {
        String actionUrl = jsonObject.optString("url", "");
        String imgUrl = jsonObject.optString("thumb", "");
        String shareMessage = jsonObject.optString("description", "");
        String title = jsonObject.optString("title", "");
        return new ShareContent(actionUrl, imgUrl, title, shareMessage);
    }

    public void weixinInstalled(Bundle data, final JsRouter callback) {
        try {
            JSONObject resutl = new JSONObject();
            resutl.put("result", wxManager.isAvailable());
            // Sends {"result": true or false} to the callback named by callbackId. Any exception
            // is only printed, so the page then gets no answer.
            String js = JsBridge.buildCallbackScript(data.getString("callbackId"), resutl);
            callback.getWebView().loadUrl(js);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void weixinLogin(final Bundle data, final JsRouter callback) {
        try {

            JSONObject jsonObject = new JSONObject(data.getString("args"));
            // Example: redirect_uri "R" with no b5mstate gives "R&b5mstate=0". The parameter is
            // always joined with '&'.
            String redirectUrl = String.format("%s&b5mstate=%s", jsonObject.optString("redirect_uri"), jsonObject.optString("b5mstate", "0"));
            SharePlatformManager.getInstance().setRedirectUrl(redirectUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Login starts even when args could not be parsed; the redirect URL set by an earlier call
        // then stays in effect.
        wxManager.startLogin(callback.getActivity());


    }

    public void weixinpay(final Bundle data, final JsRouter callback) {
        JSONObject pay_data = jsonQuery(data.getString("args"));
        // Missing or unparseable args end the call here, without reaching WeChat or answering the
        // page.
        if (pay_data == null) {
            return;
        }
        paybackUrl = pay_data.optString("success_return", "");
        SharePlatformManager.getInstance().setRedirectUrl(paybackUrl);
        wxManager.pay(pay_data);
    }

    public void weixinshare(final Bundle data, final JsRouter callback) {

        JSONObject args = jsonQuery(data.getString("args"));

        ShareContent data1 = getShareEntity(args);
        SharePlatform wxplatform = SharePlatformManager.getInstance().getPlatform("WX");
        // scene defaults to 0 and is passed unchanged to the platform's share call.
        int intent = args.optInt("scene", 0);
        wxplatform.share(data1, intent, callback.getActivity());
    }


}
