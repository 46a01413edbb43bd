/*
 * Sends every entry of the given Bundle as the JSON body to userInfo/thirdLogin through
 * bundleToJson, so the fields are whatever keys the caller put in.
 */
package com.alsavo.request;

import android.os.Bundle;

import com.b5m.core.commons.UrlUtils;

import org.json.JSONObject;

public class ThirdLoginRequest extends BaseRequest2 {
    private Bundle bundle;

    public ThirdLoginRequest(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public JSONObject buildParams() {
        return bundleToJson(bundle);
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("userInfo/thirdLogin");
    }
}
