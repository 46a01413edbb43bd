/*
 * Screen where a user who signed in through a third-party platform links that identity to an
 * existing account. The platform's avatar, nickname, login type and user id arrive in the bundle.
 * The username and password fields share one text watcher, and the bind button is styled as
 * clickable or not according to isInputValid. Tapping the button sends a ThirdLoginBindRequest
 * with both fields and the user id, which BinderCurAccountHandler answers.
 */
package com.alsavo.fragments.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.request.ThirdLoginBindRequest;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 三方账号绑定主账号的界面
 */
public class BinderCurAccountFragment extends BaseFragment implements View.OnClickListener {

    private EditText usernameEdit, passwordEdit;
    Button bindButton;
    private SimpleDraweeView thirdIconView;
    private TextView thirdPlatformView, thirdNicknameView;
    private String nickname, avatar, loginType;
    /**
     * Replaced in initBundle2 by the bundle value, which is null if the bundle has no "userid".
     */
    private String userid = "";

    /**
     * One watcher instance listens to both edit fields.
     */
    private TextWatcher textWatcher = new InputTextWatcher(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_binder_curaccount;
    }

    @Override
    protected void initBundle2(Bundle bundle) {
        super.initBundle2(bundle);
        avatar = bundle.getString("avatar");
        nickname = bundle.getString("nickname");
        loginType = bundle.getString("loginType");
        userid = bundle.getString("userid");
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle("");
        init();
        usernameEdit = (EditText) view.findViewById(R.id.bind_username_et);
        usernameEdit.addTextChangedListener(textWatcher);
        passwordEdit = (EditText) view.findViewById(R.id.bind_userpass_et);
        passwordEdit.addTextChangedListener(textWatcher);
        bindButton = (Button) view.findViewById(R.id.bind_btn);
        thirdPlatformView = (TextView) view.findViewById(R.id.thrid_platform_tv);
        thirdNicknameView = (TextView) view.findViewById(R.id.thrid_nickname_tv);
        thirdIconView = (SimpleDraweeView) view.findViewById(R.id.thrid_usericon_iv);

        // Sets the left button directly as well as through init's posted update, so it is hidden
        // from the first frame.
        getLeftButton().setVisibility(View.INVISIBLE);

        setMobileBtnType(isInputValid());

        bindButton.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        ImageLoader2.getInstance().displayImage(thirdIconView, avatar);
        // Login type "1" gets one label, and any other value, including null, gets the fixed
        // second label.
        if (TextUtils.equals(loginType, "1")) {
            thirdPlatformView.setText("");
        } else {
            thirdPlatformView.setText("\u4eb2\u7231\u7684\u5fae\u4fe1\u7528\u6237:");
        }

        if (!TextUtils.isEmpty(nickname)) {
            thirdNicknameView.setText(nickname);
        }
    }

    @Override
    public void onClick(View v) {
        // Prefixing with "" turns each Editable into a String, so an empty field sends "".
        bindAccount("" + usernameEdit.getText(), "" + passwordEdit.getText());
    }

    /**
     * All four conditions must hold: for example, a 10-character username with a 6-character
     * password passes, but a 9-character username fails.
     */
    final boolean isInputValid() {
        return !TextUtils.isEmpty(usernameEdit.getText())
                && !TextUtils.isEmpty(passwordEdit.getText())
                && usernameEdit.getText().length() >= 10
                && passwordEdit.getText().length() >= 6;
    }

    private void init() {
        ImageView title = getTitleImage();
        if (title != null) {
            com.b5m.core.commons.ViewUtils.postVisibility(title, View.VISIBLE);
        }
        Button right = getRightButton();
        if (right != null) {
            com.b5m.core.commons.ViewUtils.postVisibility(right, View.GONE);
        }
        Button left = getLeftButton();
        if (left != null) {
            com.b5m.core.commons.ViewUtils.postVisibility(left, View.INVISIBLE);
        }
    }

    /**
     * 修改绑定按钮状态
     */
    final void setMobileBtnType(boolean isMobileNum) {
        if (isMobileNum) {
            bindButton.setClickable(true);
            bindButton.setBackgroundResource(R.drawable.default_btn_selector);
        } else {
            bindButton.setClickable(false);
            bindButton.setBackgroundResource(R.drawable.fragment_login_btn_unselect_bg);
        }
    }



    /**
     * 发送绑定请求
     */
    private void bindAccount(String userName, String userPass) {
        ThirdLoginBindRequest bindRequest = new ThirdLoginBindRequest(userName, userPass, userid);
        bindRequest.setListener(new BinderCurAccountHandler(this));
        bindRequest.start();
        // The button becomes unclickable right after the request starts, so further taps do not
        // send duplicate bind requests.
        bindButton.setClickable(false);

    }


}
