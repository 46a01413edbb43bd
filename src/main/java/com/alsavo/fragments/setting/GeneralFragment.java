/*
 * Binds two toggles on the general settings screen: push notifications and do-not-disturb. Changes
 * go to PushService, the push switch through a posted Runnable and the quiet switch directly.
 * loadData then sets each toggle from stored state: push from PushService.isPushEnabled and quiet
 * from the "quiet" preference.
 */
package com.alsavo.fragments.setting;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ToggleButton;
import com.b5m.core.views.ToggleItemView;
import com.b5m.message.PushService;
import com.alsavo.R;

/**
 * 通用界面ui
 **/
public class GeneralFragment extends BaseFragment {
    private ToggleItemView pushToggle, quietToggle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    public void doInitViews(View v) {
        setTitle("通用");
        pushToggle = (ToggleItemView) v.findViewById(R.id.push_toggle);
        quietToggle = (ToggleItemView) v.findViewById(R.id.quiet_toggle);
        pushToggle.setOnToggleChangeListener(new ToggleButton.OnToggleChangeListener() {

            @Override
            public void onToggleChanged(final boolean onOff) {
                // The switch is posted to mHandler rather than run inside the toggle callback, so
                // it happens on a later pass of that handler's looper.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("push_toggle", "push_toggle " + onOff);
                        PushService.getInstance().switchPush(getActivity(),
                                onOff);
                    }
                });

            }
        });
        quietToggle.setOnToggleChangeListener(new ToggleButton.OnToggleChangeListener() {

            @Override
            public void onToggleChanged(boolean isOpen) {
                if (isOpen) {
                    PushService.enableNoDisturb(getActivity());
                } else {
                    PushService.disableNoDisturb(getActivity());
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        pushToggle.setToggleStatus(PushService.isPushEnabled(getActivity()));
        // Quiet mode is read from PreferenceStore under the key "quiet" rather than asked of
        // PushService.
        quietToggle
                .setToggleStatus(PreferenceStore.getBoolean("quiet"));
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it uses the looper
     * of the thread that constructs the fragment.
     */
    Handler mHandler = new Handler();
}
