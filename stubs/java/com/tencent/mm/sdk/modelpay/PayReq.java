/*
 * Stand-in for the Tencent WeChat SDK (com.tencent.mm.sdk), which no package registry serves.
 * Written from the app's callers only: a pay request (answered by type 5 in wxapi/WXPayEntryActivity).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}
