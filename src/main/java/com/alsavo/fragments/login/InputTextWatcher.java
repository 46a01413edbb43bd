/*
 * Keeps the mobile button's state in step with the binding form: after every edit it asks the
 * fragment whether the input is valid and passes the answer on.
 */
package com.alsavo.fragments.login;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final BinderCurAccountFragment binderFragment;

    InputTextWatcher(BinderCurAccountFragment fragment) {
        binderFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after deletions and pastes alike, so clearing the field also updates the button.
        binderFragment.setMobileBtnType(binderFragment.isInputValid());
    }
}
