/*
 * Tab page that reloads its web content whenever a Flag event is posted; it registers with
 * EventBus on each fragment start, skipping registration if already registered.
 */
package com.alsavo.fragments;

import com.alsavo.events.Flag;

import de.greenrobot.event.EventBus;

public class RebateFragment extends com.alsavo.fragments.TabFragment {
    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEvent(Flag flag) {
        webDelegate.reload();
    }

}
