/*
 * Fills the login form from a saved account when a history row is clicked. The view's Integer tag
 * is its index into the history list; after filling, the user list collapses and that row is
 * marked selected.
 */
package com.alsavo.fragments.login;

import android.view.View;

import com.alsavo.modem.UserConfig;

class UserConfigClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    UserConfigClickListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int postion = (Integer) v.getTag();
        loginFragment.fillForm((UserConfig) loginFragment.history.getList().get(postion));
        loginFragment.userLayout.toggleExpand();
        loginFragment.toggleUserList();
        loginFragment.userLayout.setSelector(postion);
    }

}
