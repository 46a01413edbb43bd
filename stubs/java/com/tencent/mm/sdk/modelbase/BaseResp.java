/*
 * Stand-in for the Tencent WeChat SDK (com.tencent.mm.sdk), which no package registry serves.
 * Written from the app's callers only: WeChat's answer to a request, carried in the extras of the
 * intent that starts the app's wxapi entry activity (toBundle / fromBundle).
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {

    static final String KEY_TYPE = "wxapi_resp_type";
    static final String KEY_ERR_CODE = "wxapi_resp_errcode";

    /** 0 = done (paid, sent, granted); anything else = cancelled or failed. */
    public int errCode;

    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    /** The type of the request answered (PayReq = 5). */
    public int getType() {
        return type;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
    }

    /** The answer type held in the extras, or -1 when they hold no answer. */
    public static int typeOf(Bundle bundle) {
        return bundle != null && bundle.containsKey(KEY_TYPE) ? bundle.getInt(KEY_TYPE) : -1;
    }
}
