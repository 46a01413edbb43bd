/*
 * Shows the settings menu. SettingsHolder binds the rows and reports each tap back through
 * initView, which opens the account, general or about screen, or signs the user out.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.AccountUtils;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.adapter.SettingsHolder;
import com.alsavo.callbacks.ViewInitializer;

public class SettingFragment extends BaseFragment implements ViewInitializer {
    protected SettingsHolder adapter;



    @Override
    public int getLayoutId() {
        return R.layout.settings;
    }

    @Override
    public void initView(View view, Bundle params) {
        // Ids without a case are ignored, since the switch has no default.
        switch (view.getId()) {
            case R.id.settings_item_account:
                navigator.showFragment(new AccountFragment());
                break;
            case R.id.settings_item_ty:
                navigator.showFragment(new GeneralFragment());
                break;
            case R.id.settings_item_about:
                navigator.showFragment(new AboutUsFragment());
                break;
            case R.id.settings_item_quit:
                // Signing out comes first; WapTabActivity is then started with a bundle holding
                // tabId 0.
                AccountUtils.logout(getActivity());
                Bundle bundle = new Bundle();
                bundle.putInt("tabId", 0);
                ActivityLauncher.start(getActivity(), WapTabActivity.class, bundle);
                break;
        }
    }
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initTitleBar() {
        // INVISIBLE rather than GONE hides the right button while keeping its place in the layout;
        // a missing button is skipped.
        Button button = getRightButton();
        if (button != null) {
            ViewUtils.setVisibility(button, View.INVISIBLE);
        }
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        adapter = new SettingsHolder(this, view).withClickHandler(this);
        setTitle("设置");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
