/*
 * Supplies the account layout to the base activity's content setup.
 */
package com.alsavo.activity;

import com.b5m.core.activity.BaseActivity;
import com.alsavo.R;

public class AccountActivity extends BaseActivity{
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_account;
    }

}
