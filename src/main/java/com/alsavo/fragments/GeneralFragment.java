/*
 * Shows two switches, one for push messages and one for quiet mode, seeded in initData from
 * PushService and the quiet preference; PushToggleListener and QuietToggleListener handle the
 * user's changes.
 */
package com.alsavo.fragments;

import android.os.Handler;
import android.view.View;

import com.b5m.core.commons.PreferenceUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ToggleItemView;
import com.alsavo.R;
import com.b5m.message.PushService;

public class GeneralFragment extends BaseFragment {

    private ToggleItemView pushToggle, quietToggle;

    Handler mHandler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    public void initData() {
        super.initData();


        // Depends on doInitViews having already bound both toggles, since this reads straight into
        // them.
        pushToggle.setToggleStatus(PushService.isPushEnabled(getActivity()));
        quietToggle.setToggleStatus(PreferenceUtils.getBoolean("quiet"));
    }

    @Override
    public void doInitViews(View view) {
        setTitle("通用");
        pushToggle = (ToggleItemView) view.findViewById(R.id.push_toggle);
        quietToggle = (ToggleItemView) view.findViewById(R.id.quiet_toggle);
        pushToggle.setOnToggleChangeListener(new PushToggleListener(this));
        quietToggle.setOnToggleChangeListener(new QuietToggleListener(this));
    }
}
