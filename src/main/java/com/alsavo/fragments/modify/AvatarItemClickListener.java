/*
 * Handles a tap on an avatar in the grid by storing that avatar string in the fragment's userInfo,
 * flagging the icon as changed, and going back a page.
 */
package com.alsavo.fragments.modify;

import android.view.View;
import android.widget.AdapterView;

class AvatarItemClickListener implements AdapterView.OnItemClickListener{

    final ModifyXBBFragment fragment;

    AvatarItemClickListener(ModifyXBBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String avatar = (String) fragment.gridView.getItemAtPosition(position);
        fragment.userInfo.avatar = avatar;
        fragment.userInfo.isIconChange = true;
        fragment.page.goBack();
    }
}
