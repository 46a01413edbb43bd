/*
 * Shows the account and security screen: the account name, the phone-binding state and the
 * payment-password state, with rows leading to phone binding, password change and payment-password
 * screens. loadData fetches user info only while logged in. The response handler parses that info
 * into userInfo and calls updateUserInfo to set each row's text and icon. onClick depends on that
 * field: the phone row opens the bind page only once userInfo is loaded and shows the phone as
 * unbound. The other two rows open their fragments on every tap.
 */
package com.alsavo.fragments.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.adapter.PhoneItemHolder;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.callbacks.UserInfoUpdater;
import com.alsavo.callbacks.ViewInitializer;
import com.alsavo.fragments.UrlFragment;
import com.alsavo.modem.UserInfo;
import com.alsavo.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐户与安全界面
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener, ViewInitializer {
    /**
     * Built in doInitViews with this fragment as its click handler; updateUserInfo writes the
     * account name through it.
     */
    protected PhoneItemHolder accountAdapter;
    public ItemView phoneItem, changePwdItem, payPassItem;
    /**
     * Null until a successful fetch, and assigned only by the response handler in loadUserInfo.
     */
    UserInfo userInfo;

    @Override
    public void initView(View caller, Bundle args) {
        // Every id falls to the default case, so this ViewInitializer callback has no effect on
        // this screen.
        switch (caller.getId()) {
            default:
                return;
        }
    }

    private void updateUserInfo(UserInfo info) {
        if (info != null) {
            // A non-empty mobile number is shown; otherwise the email is used, whatever its value.
            if (!TextUtils.isEmpty(info.mobile)) {
                accountAdapter.setAccountText(info.mobile);
            } else {
                accountAdapter.setAccountText(info.email);
            }

            // Any non-zero isMobileBind counts as bound, and in that case the right icon is
            // cleared by passing resource 0.
            if (info.isMobileBind != 0) {
                phoneItem.setRightTVText("已绑定");
                phoneItem.setLeftImageView(R.drawable.account_chekck);
                phoneItem.setRightIVSrc(0);
            } else {
                phoneItem.setRightTVText("未绑定");
                phoneItem.setLeftImageView(R.drawable.account_define);
            }

            // Only -1, 1 and 0 are handled: -1 also raises a toast, and any other value leaves the
            // pay-password row as it was.
            if (info.isSetPayPassword == -1) {
                ToastUtils.showToast("支付密码接口异常");
                payPassItem.setClickable(true);
                payPassItem.setRightTVText("支付密码接口异常");
            } else if (info.isSetPayPassword == 1) {
                payPassItem.setClickable(true);
                payPassItem.setRightTVText("已绑定");
                payPassItem.setLeftImageView(R.drawable.account_chekck);
            } else if (info.isSetPayPassword == 0) {
                payPassItem.setClickable(true);
                payPassItem.setRightTVText("未绑定");
                payPassItem.setLeftImageView(R.drawable.account_define);
            }
        }
    }

    private void loadUserInfo() {
        UserInfoUpdater.fetchUserInfo(new JsonResponseHandler() {
            @Override
            public void onResponse(com.android.volley.a.ResponseEntry result) {
                String json = result.rawJson;
                if (result != null && !TextUtils.isEmpty(json)) {
                    Log.i("onResponse", json);
                    try {
                        // A reply whose "ok" is false or missing changes nothing; malformed JSON
                        // or a missing "data" field throws JSONException, which is caught, so
                        // userInfo and the rows also stay unchanged.
                        JSONObject reply = new JSONObject(json);
                        boolean success = reply.optBoolean("ok");
                        if (success) {
                            // The "data" value is read as a string and parsed by fastjson into
                            // UserInfo. It is stored before the views are updated, so onClick sees
                            // the same state the rows show.
                            userInfo = JSON.parseObject(reply.getString("data"), UserInfo.class);
                            updateUserInfo(userInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponseError(VolleyError error) {
                // Concatenating with "" lets a null message be logged as the text null.
                Log.i("onResponse", "" + error.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public void doInitViews(View v) {
        super.doInitViews(v);
        accountAdapter = (PhoneItemHolder) new PhoneItemHolder(this, v).withClickHandler(this);
        setTitle("账户与安全");
        phoneItem = (ItemView) v.findViewById(R.id.settings_item_phone);
        changePwdItem = (ItemView) v.findViewById(R.id.settings_item_changepass);
        payPassItem = (ItemView) v.findViewById(R.id.settings_item_pay_pass);
        phoneItem.setOnClickListener(this);
        changePwdItem.setOnClickListener(this);
        payPassItem.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Without a login no fetch is made, so userInfo stays null and the phone row ignores taps.
        if (AppInfo.getInstance().isLoggedIn()) {
            loadUserInfo();
        }
    }

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.settings_item_phone:
                // The bind page needs loaded info that shows the phone as unbound; a bound phone
                // or unloaded info makes the tap do nothing.
                if (userInfo != null && userInfo.isMobileBind == 0) {
                    bundle.putString("url",
                            UrlUtils.addApiBaseUrl("bindMobile.html"));
                    bundle.putString("title", "绑定");
                    page.openWithArgs(bundle, new UrlFragment());
                }
                break;
            case R.id.settings_item_changepass:
                page.open(ChangePwdFragment.newInstance());
                break;
            case R.id.settings_item_pay_pass:
                page.open(new PayPassFragment());
                break;
        }
    }

}
