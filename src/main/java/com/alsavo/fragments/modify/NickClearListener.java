/*
 * Clears the nickname field of ModifyNickFragment when its view is clicked.
 */
package com.alsavo.fragments.modify;

import android.view.View;

class NickClearListener implements View.OnClickListener{

    final ModifyNickFragment fragment;

    NickClearListener(ModifyNickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.nickEdit.setText(null);
    }
}
