package com.alsavo.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.volley.a.b_2;
import com.b5m.core.commons.UserSession;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.AccountAdapter;
import com.alsavo.logic.ViewActionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and security screen. The adapter binds the views and sends their actions back to
 * onViewAction.
 */
public class AccountFragment extends BaseFragment implements ViewActionHandler {
    protected AccountAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.account_settings;
    }


    @Override
    public void onViewAction(View view, Bundle params) {
        // No id has a case here, so every action falls to default and is ignored.
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Account details are requested only for a logged-in session. Otherwise no request is
        // made.
        if (UserSession.getInstance().isLoggedIn()) {
            loadUserInfo();
        }
    }
    private void loadUserInfo() {
        b_2 req = new b_2(
                "userInfo/info", new AccountInfoListener(this));
        JSONObject parmJson = new JSONObject();
        try {
            parmJson.put("userId", UserSession.getInstance().getUserId());
            // Email and mobile are asked for as one comma-separated field list.
            parmJson.put("params", "email,mobile");
        } catch (JSONException e) {
            // On a JSON error the request is still sent with whatever fields were put before the
            // failure.
            e.printStackTrace();
        }
        req.a(parmJson).a_5();

    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        adapter = (AccountAdapter) new AccountAdapter(this, view).bindActionHandler(this);
        setTitle("账户与安全");

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
