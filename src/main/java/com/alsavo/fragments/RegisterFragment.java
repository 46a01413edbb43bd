/*
 * Shows the registration screen inside a RegisterView, whose submit and user-agreement actions go
 * to RegisterSubmitListener and UserAgreementListener, each given this fragment. onCreate creates
 * a LoginHistoryManager and keeps it in a package-visible field, and doInitViews sets the title
 * bar through init.
 */
package com.alsavo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.logic.LoginHistoryManager;
import com.alsavo.modem.UserInfo;
import com.alsavo.views.RegisterView;

public class RegisterFragment extends BaseFragment {
    LoginHistoryManager loginHistory;
    private RegisterView registerView;

    private UserInfo createUserInfo(String username, String pass) {
        UserInfo info = new UserInfo();
        info.username = username;
        info.pass = pass;
        return info;
    }

    /**
     * Reverses the login screen's title bar: the back image shows, the close button is removed,
     * and the right button is hidden with INVISIBLE so it keeps its space in the bar.
     */
    private void init() {
        ImageView imageView = getBackImage();
        if (imageView != null) {
            ViewUtils.setVisibility(imageView, View.VISIBLE);
        }
        Button button = getCloseButton();
        if (button != null) {
            ViewUtils.setVisibility(button, View.GONE);
        }
        Button relatedButton = getRightButton();
        if (relatedButton != null) {
            ViewUtils.setVisibility(relatedButton, View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loginHistory = new LoginHistoryManager();
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        init();
        setTitle("注册");
        registerView = (RegisterView) view.findViewById(R.id.register_registerview);
        registerView.setRegisterBtnText("点击注册");
        registerView.setOnRegisterClckListener(new RegisterSubmitListener(this));
        registerView.setUserAgreement(new UserAgreementListener(this));
    }

}
