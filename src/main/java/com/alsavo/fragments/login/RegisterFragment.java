/*
 * Registration screen hosting a RegisterView set to type 0. Submit taps go to
 * RegisterSubmitListener and agreement taps go to RegisterAgreementClickListener. initData creates
 * the UserConfigStore kept in history. getUserconfig builds a fresh UserConfig from a name and
 * password and is not called inside this class.
 */
package com.alsavo.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.callbacks.UserConfigStore;
import com.alsavo.modem.UserConfig;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.views.RegisterView;

public class RegisterFragment extends BaseFragment {
    private RegisterView registerView;
    UserConfigStore history;

    /**
     * Returns a new object on every call, so callers never share one instance.
     */
    UserConfig getUserconfig(String username, String userpass) {
        UserConfig user = new UserConfig();
        user.username = username;
        user.pass = userpass;
        return user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        EventLogger.sendEventLevels(EventType.EVENT_REVEAL, "", "");
        init();
        setTitle("");
        registerView = (RegisterView) view.findViewById(R.id.register_registerview);
        registerView.setRegisterBtnText("");
        registerView.setRegisterType(0);
        registerView.setOnRegisterClckListener(new RegisterSubmitListener(this));
        registerView.setUserAgreement(new RegisterAgreementClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        history = new UserConfigStore();
    }

    /**
     * Header updates are posted: the title image is shown, the right button is removed from the
     * layout, and the left button is hidden but keeps its space.
     */
    private void init() {
        ImageView title = getTitleImage();
        if (title != null) ViewUtils.postVisibility(title, View.VISIBLE);
        Button right = getRightButton();
        if (right != null) ViewUtils.postVisibility(right, View.GONE);
        Button left = getLeftButton();
        if (left != null) ViewUtils.postVisibility(left, View.INVISIBLE);
    }
}
