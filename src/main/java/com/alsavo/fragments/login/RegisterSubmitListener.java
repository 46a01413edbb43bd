/*
 * Starts a registration when RegisterView's submit is pressed. It builds the UserConfig to
 * remember from the mobile and password, then sends a RegisterRequest whose handler will fill and
 * save that config. The view stays disabled until the handler's onResult re-enables it.
 */
package com.alsavo.fragments.login;

import android.view.View;

import com.alsavo.modem.UserConfig;
import com.alsavo.request.RegisterRequest;
import com.alsavo.views.RegisterView;

class RegisterSubmitListener implements RegisterView.OnRegisterClickListener {
    final RegisterFragment registerFragment;

    RegisterSubmitListener(RegisterFragment fragment) {
        registerFragment = fragment;
    }

    @Override
    public void onClick(View view, String mobile, String verifyCode, String password) {
        UserConfig userConfig = registerFragment.getUserconfig(mobile, password);
        RegisterRequest request = new RegisterRequest(mobile, verifyCode, password);
        request.setListener(new RegisterResponseHandler(this, userConfig, view));
        request.start();
        view.setClickable(false);
    }

}
