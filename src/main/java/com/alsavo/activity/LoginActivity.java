/*
 * The login screen, hosting a new LoginFragment as its root fragment.
 */
package com.alsavo.activity;

import android.content.Intent;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.fragments.login.LoginFragment;
import com.alsavo.thirdparty.SharePlatformManager;

public class LoginActivity extends BaseActivity {

    @Override
    protected BaseFragment createRootFragment() {
        return new LoginFragment();
    }

    /**
     * 第三方登录(QQ)的结果交给各平台.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first. SharePlatformManager then receives the same
        // request code, result code and data unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        SharePlatformManager.getInstance().dispatchActivityResult(requestCode, resultCode, data);
    }
}
