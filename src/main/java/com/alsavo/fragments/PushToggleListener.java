package com.alsavo.fragments;

import com.b5m.core.views.ToggleButton;
import com.b5m.message.PushService;

/**
 * Switches push on or off; the switch is posted on the fragment's handler.
 */
class PushToggleListener implements ToggleButton.OnToggleChangeListener {

    final GeneralFragment fragment;

    PushToggleListener(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggleChanged(final boolean on) {
        fragment.mHandler.post(new Runnable() {

            @Override
            public void run() {
                PushService.getInstance().switchPush(fragment.getActivity(), on);
            }
        });
    }
}
