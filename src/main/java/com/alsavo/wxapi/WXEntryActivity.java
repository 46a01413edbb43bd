package com.alsavo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alsavo.utils.ToastUtils;
import com.android.volley.Request;
import com.android.volley.a.RequestBuilder;
import com.b5m.common.device.AppInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answers to login and share requests for the app id from WeChatConfig. A
 * granted login is exchanged for the access token (WXTokenListener), then the user's profile
 * (WXUserInfoListener), which handler posts as the third-party login Bundle (what 1) before
 * closing the screen (what 0). Any other answer closes the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    final WXEntryHandler handler = new WXEntryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId());
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.errCode == 0) {
                requestToken(((SendAuth.Resp) baseResp).code);
                return;
            }
        } else if (baseResp.errCode == 0) {
            // 分享成功
            ToastUtils.showToast("分享成功");
        }
        finish();
    }

    /**
     * WeChat's api goes to the host setting, as the request queue sends the app's named service
     * hosts there: the path of WeChatConfig.apiBaseUrl under the host.
     */
    private static String apiBaseUrl() {
        return AppInfo.getInstance().getHost() + Uri.parse(WeChatConfig.apiBaseUrl).getPath();
    }

    private void requestToken(String code) {
        String url = apiBaseUrl() + "oauth2/access_token?appid=" + WeChatConfig.getAppId()
                + "&secret=" + WeChatConfig.appSecret + "&code=" + code + "&grant_type=authorization_code";
        new RequestBuilder(new WXTokenListener(this)).setRequestMethod(Request.Method.GET).setRequestUrl(url).start();
    }

    final void requestUserInfo(String accessToken, String openId) {
        String url = apiBaseUrl() + "userinfo?access_token=" + accessToken + "&openid=" + openId;
        new RequestBuilder(new WXUserInfoListener(this, accessToken, openId)).setRequestMethod(Request.Method.GET).setRequestUrl(url).start();
    }
}
