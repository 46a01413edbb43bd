/*
 * Handles a successful save response: it parses the returned data into a UserInfo, copies the
 * headImage value into it and into the stored config of the current user, saves both, sets a
 * cookie, then leaves the page. If there is no page to go back to, the activity is finished; if
 * page is null, nothing more happens.
 */
package com.alsavo.fragments.modify;

import com.alibaba.fastjson.JSON;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.callbacks.UserConfigStore;
import com.alsavo.modem.UserConfig;
import com.alsavo.modem.UserInfo;

import org.json.JSONObject;

class AvatarSaveCallback extends JsonResponseHandler {

    final ModifyFragment fragment ;

    AvatarSaveCallback(ModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        super.onSuccess(object);
        UserConfigStore userConfigStore = new UserConfigStore();
        // The config is looked up by the current user id from AppInfo.
        UserConfig config = userConfigStore.findUser(AppInfo.getInstance().getUserId());
        JSONObject userData = object.optJSONObject("data");
        UserInfo userInfo = JSON.parseObject(userData.toString(),UserInfo.class);
        // The avatar is taken from the headImage field of the response data.
        userInfo.avatar = userData.optString("headImage");
        // Keeps the stored config's avatar in step with the saved UserInfo; a third-party sign-in saves no config.
        if (config != null) {
            config.avatar = userData.optString("headImage");
            userConfigStore.saveUserConfig(config);
        }
        UserConfigStore.saveUserInfo(userInfo);
        // cookie telling the web pages to reload the user
        CookieUtils.setCookie(".shop.example","refresh_user/index","true");
        // goBack returning false means there was no earlier page, so the whole activity is closed
        // instead.
        if(fragment.page != null && !fragment.page.goBack()){
            fragment.getActivity().finish();
        }
    }
}
