/*
 * Lists two rows, one for setting and one for changing the payment password, and each tap opens a
 * UrlFragment on a server page. onClick picks the API path and title by row id. A single
 * openWithArgs call after the switch then opens the page.
 */
package com.alsavo.fragments.setting;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.UrlUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.fragments.UrlFragment;

public class PayPassFragment extends BaseFragment implements View.OnClickListener {
    private ItemView payPassItem, changePayPassItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paypass;
    }

    @Override
    public void doInitViews(View v) {
        super.doInitViews(v);
        setTitle("支付密码");
        payPassItem = (ItemView) v.findViewById(R.id.settings_item_pay_pass);
        changePayPassItem = (ItemView) v.findViewById(R.id.settings_item_change_pass_pass);
        payPassItem.setOnClickListener(this);
        changePayPassItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is made on each tap and carries the "url" built by UrlUtils.addApiBaseUrl
        // and the "title" that UrlFragment receives.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.settings_item_pay_pass:
                bundle.putString("url",
                        UrlUtils.addApiBaseUrl("user/setPayPwd"));
                bundle.putString("title", "设置支付密码");
                break;
            case R.id.settings_item_change_pass_pass:
                bundle.putString("url",
                        UrlUtils.addApiBaseUrl("user/updatePayPwd"));
                bundle.putString("title", "修改支付密码");
                break;
        }
        page.openWithArgs(bundle, new UrlFragment());
    }
}
