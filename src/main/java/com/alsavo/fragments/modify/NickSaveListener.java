/*
 * On click, copies the nickname field's text into the fragment's userInfo and goes back a page.
 */
package com.alsavo.fragments.modify;

import android.view.View;

class NickSaveListener implements View.OnClickListener{

    final ModifyNickFragment fragment;

    NickSaveListener(ModifyNickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Appending "" turns the field's text into a String.
        fragment.userInfo.nickName = fragment.nickEdit.getText() + "";
        fragment.page.goBack();
    }
}
