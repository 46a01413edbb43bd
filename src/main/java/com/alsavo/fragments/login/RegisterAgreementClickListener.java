/*
 * Opens the registration agreement in a UrlFragment on the register page. The fragment receives
 * the API base URL joined with "user/protocol" under the "url" key and a fixed Chinese title under
 * "title".
 */
package com.alsavo.fragments.login;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.UrlUtils;
import com.alsavo.fragments.UrlFragment;

class RegisterAgreementClickListener implements View.OnClickListener {
    final RegisterFragment registerFragment;

    RegisterAgreementClickListener(RegisterFragment fragment) {
        registerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", UrlUtils.addApiBaseUrl("user/protocol"));
        bundle.putString("title", "好易购用户注册协议");
        registerFragment.page.openFragment(bundle, new UrlFragment());
    }

}
