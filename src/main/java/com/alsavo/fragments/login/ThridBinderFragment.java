/*
 * Shows the binding screen for a third-party account that still needs one of our accounts. It
 * reads the avatar, nickname, login type and userid from its arguments and greets the user with
 * that avatar and name. It also hosts a RegisterView set to type 1, whose agreement link goes to
 * ThridBinderAgreementListener and whose submit goes to ThridBinderSubmitListener. The title bar's
 * left button is hidden.
 */
package com.alsavo.fragments.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.views.RegisterView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @desc :第三方登录时,此账号没有绑定我们的账号,需要把第三方账号先注册我们的账号,再使用第三方账号去绑定
 */

public class ThridBinderFragment extends BaseFragment {

    private TextView platformTextView;
    private TextView nicknameTextView;
    private SimpleDraweeView avatarView;

    private RegisterView registerView;

    private String avatar;
    private String nickname;
    private String loginType;

    /**
     * This is package-visible so the submit and response handlers can read it. initBundle2
     * overwrites the empty default with the "userid" argument, which is null if that key is
     * missing.
     */
    String userid = "";

    @Override
    public int getLayoutId() {
    	Log.i("zytest", "123456");
    	
        return R.layout.fragment_thridbinder;
    }

    @Override
    protected void initBundle2(Bundle args) {
        super.initBundle2(args);
        avatar = args.getString("avatar");
        nickname = args.getString("nickname");
        loginType = args.getString("loginType");
        userid = args.getString("userid");
    }

    @Override
    public void doInitViews(View rootView) {
        super.doInitViews(rootView);
        setTitle("");
        // init runs before the views are looked up and hides the right and left title buttons
        // through posted visibility changes; the left button is also hidden directly further down.
        init();
        
        platformTextView = (TextView) rootView.findViewById(R.id.thrid_platform_tv);
        nicknameTextView = (TextView) rootView.findViewById(R.id.thrid_nickname_tv);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.thrid_usericon_iv);

        registerView = (RegisterView) rootView.findViewById(R.id.thrid_registerview);
        getLeftButton().setVisibility(View.INVISIBLE);
        setTitle("");
        registerView.setRegisterBtnText("");
        registerView.setRegisterType(1);
        registerView.setUserAgreement(new ThridBinderAgreementListener(this));
        registerView.setOnRegisterClckListener(new ThridBinderSubmitListener(this));
    }

    private void init() {
        ImageView imageView = getTitleImage();
        if (imageView != null) {
            ViewUtils.postVisibility(imageView, View.VISIBLE);
        }

        Button button = getRightButton();
        if (button != null) {
            ViewUtils.postVisibility(button, View.GONE);
        }
        button = getLeftButton();
        if (button != null) {
            ViewUtils.postVisibility(button, View.INVISIBLE);
        }
    }

    @Override
    protected void loadData() {
        ImageLoader2.getInstance().displayImage(avatarView, avatar);
        // A loginType of "1" gets an empty platform label; every other value, including null, gets
        // the fixed greeting.
        if (TextUtils.equals(loginType, "1")) {
            platformTextView.setText("");
        } else {
            platformTextView.setText("亲爱的微信用户:");
        }
        // An empty or null nickname leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameTextView.setText(nickname);
        }
    }

}
