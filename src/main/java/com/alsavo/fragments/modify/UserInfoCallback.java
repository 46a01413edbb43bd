/*
 * Handles a successful user info response by parsing its data object into a UserInfo and passing
 * it to the fragment's showUserInfo.
 */
package com.alsavo.fragments.modify;

import com.alibaba.fastjson.JSON;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.modem.UserInfo;

import org.json.JSONObject;

class UserInfoCallback extends JsonResponseHandler{

    final ModifyFragment fragment ;

    UserInfoCallback(ModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        // A response without a data object is ignored and shows nothing.
        if (data == null) {
            return;
        }
        UserInfo userInfo = JSON.parseObject(data.toString(),UserInfo.class);
        // The avatar comes from the headImage field.
        userInfo.avatar = data.optString("headImage");
        fragment.showUserInfo(userInfo);
    }
}
