/*
 * Tracks whether the verify password field holds a valid length and refreshes the save button
 * after each edit.
 */
package com.alsavo.fragments.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the verify password field as filled while its text has 6 to 20 characters.
 */
class VerifyPwdWatcher implements TextWatcher {

    final ChangePwdFragment fragment;

    VerifyPwdWatcher(ChangePwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is checked on the whole text each time, and only the resulting flag is kept, not
        // the text.
        fragment.verifyPwdFilled = fragment.isLengthValid(s.toString());
        // Runs after the flag is written, so the button's state reflects this edit.
        fragment.updateSaveButton();
    }
}
