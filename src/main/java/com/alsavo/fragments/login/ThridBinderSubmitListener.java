/*
 * Sends the third-party binding request when RegisterView's submit is pressed. The mobile, the
 * verification code, a Base64-encoded field derived from the password and the fragment's userid go
 * as a JSON body to the "userInfo/thirdBinding" API, and ThridBinderResponseHandler receives the
 * reply.
 */
package com.alsavo.fragments.login;

import android.view.View;

import com.b5m.core.commons.UrlUtils;
import com.b5m.security.codec.Base64Encoder;
import com.alsavo.views.RegisterView;

import org.json.JSONException;
import org.json.JSONObject;

class ThridBinderSubmitListener implements RegisterView.OnRegisterClickListener {
    final ThridBinderFragment thridBinderFragment;

    ThridBinderSubmitListener(ThridBinderFragment fragment) {
        thridBinderFragment = fragment;
    }

    @Override
    public void onClick(View view, String mobile, String verifyCode, String password) {
        com.android.volley.a.RequestBuilder builder = new com.android.volley.a.RequestBuilder(new ThridBinderResponseHandler(this, view));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", verifyCode);
            jsonObject.put("password", Base64Encoder.encode(String.format("", password)
                    .getBytes()));
            jsonObject.put("userid", thridBinderFragment.userid);
        } catch (JSONException e) {
            // A failed put is only printed, so the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        builder.setRequestUrl(UrlUtils.addApiBaseUrl("userInfo/thirdBinding")).setRequestBody(jsonObject).start();
        // The view is disabled after start to block repeat submissions;
        // ThridBinderResponseHandler.onResult re-enables it.
        view.setClickable(false);
    }

}
