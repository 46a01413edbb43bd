/*
 * Stand-in for the Tencent WeChat SDK (com.tencent.mm.sdk), which no package registry serves:
 * the API object behind WXAPIFactory.createWXAPI (see there for what it answers).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

class StandInWXAPI implements IWXAPI {

    /** The WeChat app, as the app's own login screen looks it up. */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        WXAPIFactory.sentRequests.add(req);
        Integer answer = WXAPIFactory.getTestPayAnswer();
        String code = WXAPIFactory.getTestLoginAnswer();
        if (req instanceof PayReq && answer != null) {
            BaseResp resp = new BaseResp(req.getType());
            resp.errCode = answer;
            answer(resp, ".wxapi.WXPayEntryActivity");
        } else if (req instanceof SendAuth.Req && code != null) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = code;
            answer(resp, ".wxapi.WXEntryActivity");
        }
        return true;
    }

    /** Starts the app's entry activity (its package + entry) with the answer in the extras. */
    private void answer(BaseResp resp, String entry) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the answer held in the intent's extras to the handler; false when there is none. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        int type = BaseResp.typeOf(extras);
        if (type < 0) {
            return false;
        }
        BaseResp resp = type == SendAuth.TYPE ? new SendAuth.Resp() : new BaseResp(type);
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
