/*
 * Supplies a new SpuFilterFragment as this activity's root fragment through createRootFragment.
 */
package com.alsavo.activity;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.fragments.goodslist.SpuFilterFragment;

/**
 * 搜索列表的筛选界面
 */
public class SpuFilterActivity extends BaseActivity {

    @Override
    protected BaseFragment createRootFragment() {

        return new SpuFilterFragment();
    }

}
