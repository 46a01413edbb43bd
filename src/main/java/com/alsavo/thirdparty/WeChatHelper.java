package com.alsavo.thirdparty;

import android.app.Activity;
import android.graphics.Bitmap;

import com.b5m.core.bridge.ImageUtils;
import com.alsavo.R;
import com.alsavo.activity.B5MApplication;
import com.alsavo.wxapi.WeChatConfig;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat target: shares a web page to a chat (SCENE_SENSE) or to the timeline (SCENE_LINE), and
 * starts WeChat login and pay. Results come back to wxapi.WXEntryActivity (login, share) and
 * wxapi.WXPayEntryActivity (pay).
 */
public class WeChatHelper extends SharePlatform {

    public static final int SCENE_SENSE = SendMessageToWX.Req.WXSceneSession;

    public static final int SCENE_LINE = SendMessageToWX.Req.WXSceneTimeline;

    private IWXAPI api;

    private PayListener listener;

    /**
     * listener, when not null, hears of a pay request WeChat did not take.
     */
    public WeChatHelper(PayListener listener) {
        this.listener = listener;
        api = WXAPIFactory.createWXAPI(B5MApplication.getContext(), WeChatConfig.getAppId());
        api.registerApp(WeChatConfig.getAppId());
    }

    @Override
    public boolean isAvailable() {
        return api.isWXAppInstalled();
    }

    @Override
    public void startLogin(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * json holds partnerid, prepayid, noncestr, timestamp, package and sign.
     */
    public void pay(JSONObject json) {
        PayReq req = new PayReq();
        req.appId = WeChatConfig.getAppId();
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.packageValue = json.optString("package");
        req.sign = json.optString("sign");
        if (!api.sendReq(req) && listener != null) {
            listener.onPayFailure();
        }
    }

    /**
     * Without a loaded bitmap, the bundled logo scaled to 70 x 70 is the thumbnail, as WeiboShare
     * does.
     */
    @Override
    public void doShare(ShareContent content, Bitmap bitmap, int scene, Activity activity) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getTargetUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        msg.description = content.getSummary();
        if (bitmap == null) {
            bitmap = ImageUtils.decodeResourceScaled(R.drawable.logo, 70, 70);
        }
        msg.thumbData = compressToPng(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
