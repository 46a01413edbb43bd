/*
 * Handles the login screen's back button: it logs a click event, then asks the page to go back and
 * finishes the activity when the page reports it had nothing to go back to.
 */
package com.alsavo.fragments.login;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class LoginBackClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    LoginBackClickListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
        if (loginFragment.page != null && !loginFragment.page.goBack()) {
            loginFragment.page.getActivity().finish();
        }
    }

}
