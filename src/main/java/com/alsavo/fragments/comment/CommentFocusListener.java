/*
 * Hides the keyboard for commentEdit when any view carrying this listener loses focus; gaining
 * focus does nothing here.
 */
package com.alsavo.fragments.comment;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;

/**
 * The keyboard goes away when the comment text loses focus.
 */
class CommentFocusListener implements View.OnFocusChangeListener {
    final CommentFragment fragment;

    CommentFocusListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            ActivityLauncher.hideKeyboard(fragment.commentEdit);
        }
    }
}
