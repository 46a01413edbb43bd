/*
 * Shows the account and security screen and, for a logged-in user, asks the server for that user's
 * email and mobile. The PhoneItemHolder built in doInitViews binds the views. AccountInfoListener
 * receives the server reply along with a reference to this fragment.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.volley.a.RequestBuilder;
import com.b5m.core.commons.UserSession;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.PhoneItemHolder;
import com.alsavo.callbacks.ViewInitializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and security screen. The adapter binds the views and sends their actions back to
 * initView.
 */
public class AccountFragment extends BaseFragment implements ViewInitializer {
    protected PhoneItemHolder adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }


    @Override
    public void initView(View view, Bundle params) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // No request is sent for a guest, since the body needs a user id.
        if (UserSession.getInstance().isLoggedIn()) {
            loadUserInfo();
        }
    }
    private void loadUserInfo() {
        RequestBuilder req = new RequestBuilder(
                "userInfo/info", new AccountInfoListener(this));
        JSONObject parmJson = new JSONObject();
        try {
            parmJson.put("userId", UserSession.getInstance().getUserId());
            // The params field is a comma-separated list of the fields wanted back.
            parmJson.put("params", "email,mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only logged, so the request still goes out with whatever fields
        // were put.
        req.setRequestBody(parmJson).start();

    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        adapter = (PhoneItemHolder) new PhoneItemHolder(this, view).withClickHandler(this);
        setTitle("账户与安全");

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
