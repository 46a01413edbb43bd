/*
 * Shows the top-level settings menu. SettingsHolder is built over the root view with this fragment
 * as click handler. initView routes each row by its view id: the account, personal-info, general
 * and about rows open their fragments, and the quit row logs out. initTitleBar hides the left
 * title-bar button.
 */
package com.alsavo.fragments.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.adapter.SettingsHolder;
import com.alsavo.callbacks.ViewInitializer;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeHolder;
import com.alsavo.events.Flag;
import com.alsavo.fragments.modify.ModifyFragment;

import de.greenrobot.event.EventBus;

public class SettingFragment extends BaseFragment implements ViewInitializer {
    /**
     * Created in doInitViews; holds the settings rows' views, with this fragment as their click
     * handler.
     */
    protected SettingsHolder settingsAdapter;

    @Override
    public void initView(View caller, Bundle args) {

        switch (caller.getId()) {
            case R.id.settings_item_account:
                page.open(new AccountFragment());
                break;
            case R.id.settings_item_person:
                // ModifyFragment is opened through openWithArgs with an empty bundle, while the
                // other rows use open.
                page.openWithArgs(new Bundle(), new ModifyFragment());
                break;
            case R.id.settings_item_ty:
                page.open(new GeneralFragment());
                break;
            case R.id.settings_item_about:
                page.open(new AboutUsFragment());
                break;
            case R.id.settings_item_quit:
                // Logout clears the login state and returns to WapTabActivity at tabId "0". It
                // then posts CodeCount(1), CodeHolder(1) and a Flag to EventBus, in that
                // order.
                CookieUtils.clearLoginState();
                Bundle bundle = new Bundle();
                bundle.putString("tabId", "0");
                ActivityLauncher.startWithExtras(getActivity(), WapTabActivity.class,
                        bundle);
                EventBus.getDefault().post(new CodeCount(1));
                EventBus.getDefault().post(new CodeHolder(1));
                // Flag is posted only here; the password change in ChangePwdFragment posts just
                // the first two events.
                EventBus.getDefault().post(new Flag());
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings;
    }

    @Override
    public void doInitViews(View v) {
        super.doInitViews(v);
        settingsAdapter = new SettingsHolder(this, v).withClickHandler(this);
        setTitle("设置");
    }

    @Override
    public void initTitleBar() {
        Button lb = getLeftButton();
        if (lb != null) {
            // INVISIBLE hides the button but keeps its space in the title bar; the null check
            // covers a title bar with no left button.
            ViewUtils.postVisibility(lb, View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
    }
}
