/*
 * Switches LoginFragment's password field between visible and masked text when the toggle changes:
 * checked shows the password, and unchecked restores the masked password variation combined with
 * the text class.
 */
package com.alsavo.fragments.login;

import android.text.InputType;

import com.b5m.core.views.ToggleButton;

class PasswordToggleListener implements ToggleButton.OnToggleListener {
    final LoginFragment loginFragment;

    PasswordToggleListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onToggle(boolean checked) {
        if (checked) {
            loginFragment.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            loginFragment.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
        }
    }

}
