/*
 * Opens a new RegisterFragment on the login fragment's page when the register control is clicked,
 * then logs the click; the page is used here without a null check.
 */
package com.alsavo.fragments.login;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    LoginRegisterClickListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        loginFragment.page.openFragment(new RegisterFragment());
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
    }

}
