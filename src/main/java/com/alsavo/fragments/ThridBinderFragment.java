/*
 * Shows the binding screen after a third-party sign-in: the platform greeting, the user's nickname
 * and the avatar come from the fragment arguments. A RegisterView lets the user register and bind
 * an account, and its agreement and submit actions go to BinderAgreementListener and
 * BinderSubmitListener. Both listeners receive this fragment, whose userId field is
 * package-visible.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.views.RegisterView;

public class ThridBinderFragment extends BaseFragment{

    private TextView platformText;
    private TextView nicknameText;
    String userId = "";
    private RegisterView registerView;
    private ImageView avatarView;

    /**
     * Same title-bar setup as the register screen: back image shown, close button removed, right
     * button hidden but keeping its space.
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
        return R.layout.fragment_thridbinder;
    }


    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle("第三方绑定");
        init();
        platformText = (TextView) view.findViewById(R.id.thrid_platform_tv);
        nicknameText = (TextView) view.findViewById(R.id.thrid_nickname_tv);
        avatarView = (ImageView) view.findViewById(R.id.thrid_usericon_iv);
        registerView = (RegisterView) view.findViewById(R.id.thrid_registerview);
        Button relatedButton = getRightButton();
        relatedButton.setVisibility(View.INVISIBLE);
        setTitle("第三方绑定");
        registerView.setRegisterBtnText("快速绑定注册账号");
        registerView.setUserAgreement(new BinderAgreementListener(this));
        registerView.setOnRegisterClckListener(new BinderSubmitListener(this));
    }

    @Override
    protected void onArgumentsReceived(Bundle args) {
        super.onArgumentsReceived(args);
        String avatarUrl = args.getString("avatar");
        d_2.a().a(avatarUrl, avatarView, new AvatarLoadListener(this));
        String loginType = args.getString("loginType");
        // TextUtils.equals accepts null, so a missing loginType takes the else branch; only "1"
        // selects the first greeting.
        if (TextUtils.equals(loginType, "1")) {
            platformText.setText("亲爱的QQ用户:");
        } else {
            platformText.setText("亲爱的微信用户:");
        }
        String nickName = args.getString("nickname");
        nicknameText.setText(nickName);
        // Bundle.getString returns null for an absent key, so this can replace the empty-string
        // default with null.
        userId = args.getString("userid");
    }
}
