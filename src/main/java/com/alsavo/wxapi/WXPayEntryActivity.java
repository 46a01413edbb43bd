/*
 * Activity that receives WeChat SDK callbacks: onCreate builds an API client from WeChatConfig's
 * app id and the application instance, then passes the launching intent to it, which calls back
 * onReq or onResp on this object. Every response closes the screen once it is handled.
 */
package com.alsavo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alsavo.activity.B5MApplication;
import com.alsavo.events.CodeWithData;
import com.alsavo.thirdparty.SharePlatformManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private String app_id = WeChatConfig.getAppId();
    private IWXAPI wxApi;
    private String transactionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(B5MApplication.getInstance(), app_id);
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Keeps the request's transaction id; the type switch has only a default branch, so
        // requests are otherwise ignored.
        transactionId = baseReq.transaction;
        int type = baseReq.getType();
        switch (type) {

            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // The errCode and SharePlatformManager's redirect url are wrapped in CodeWithData for
        // EventBus.getDefault().post. Other response types just close the screen.
        if (baseResp.getType() == 5)//支付的回调
        {
            Bundle bundle = new Bundle();
            // The url is read when the callback arrives, so subscribers get whatever redirect url
            // the manager holds at that moment.
            bundle.putString("url", SharePlatformManager.getInstance().getRedirectUrl());
            EventBus.getDefault().post(new CodeWithData(baseResp.errCode,bundle));
        }

        finish();
    }
}
