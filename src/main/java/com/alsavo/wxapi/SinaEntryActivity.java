/*
 * Activity that receives Weibo callback intents: in onCreate and onNewIntent it hands the intent
 * to the shared WeiboShare platform, passing itself as both request and response handler. Each
 * callback closes the screen, and a response with errCode 0 also shows a success toast.
 */
package com.alsavo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alsavo.thirdparty.SharePlatformManager;
import com.alsavo.thirdparty.WeiboShare;
import com.alsavo.utils.ToastUtils;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.ProvideMessageForWeiboRequest;

public class SinaEntryActivity extends Activity implements IWeiboHandler.Request,IWeiboHandler.Response {

    private final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ((WeiboShare) SharePlatformManager.getInstance().getPlatform("WB")).handleResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // An intent delivered to an already running instance is handled the same way as the one
        // that started it.
        super.onNewIntent(intent);
        ((WeiboShare) SharePlatformManager.getInstance().getPlatform("WB")).handleResponse(intent, this);
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {
        Log.i("onRequest","onRequest");

        if (baseRequest instanceof ProvideMessageForWeiboRequest) {
            ProvideMessageForWeiboRequest request =  (ProvideMessageForWeiboRequest)baseRequest;
        }

        int type = baseRequest.getType();
        finish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        Log.i("onResponse", "baseResponse:" + baseResponse.errMsg);

        // Only code 0 gets feedback; every other code closes the screen without a message.
        switch (baseResponse.errCode) {
            case 0:
                // 分享成功
                ToastUtils.showToast("分享成功");
                break;
        }
        finish();
    }


}
