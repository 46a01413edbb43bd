/*
 * Tracks whether the new password field holds a valid length and refreshes the save button after
 * each edit.
 */
package com.alsavo.fragments.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the new password field as filled while its text has 6 to 20 characters.
 */
class NewPwdWatcher implements TextWatcher {

    final ChangePwdFragment fragment;

    NewPwdWatcher(ChangePwdFragment fragment) {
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
        // The flag is recomputed from the whole text each time, so deleting, typing or pasting all
        // settle it the same way.
        fragment.newPwdFilled = fragment.isLengthValid(s.toString());
        // Called after the flag is stored, so the button sees the new value.
        fragment.updateSaveButton();
    }
}
