/*
 * Opens the registration agreement from the third-party binding screen. A UrlFragment receives the
 * API base URL plus "user/protocol" under "url" and a fixed Chinese title under "title", the same
 * values the register screen passes.
 */
package com.alsavo.fragments.login;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.UrlUtils;
import com.alsavo.fragments.UrlFragment;

class ThridBinderAgreementListener implements View.OnClickListener {
    final ThridBinderFragment thridBinderFragment;

    ThridBinderAgreementListener(ThridBinderFragment fragment) {
        thridBinderFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", UrlUtils.addApiBaseUrl("user/protocol"));
        bundle.putString("title", "好易购用户注册协议");
        thridBinderFragment.page.openFragment(bundle, new UrlFragment());
    }

}
