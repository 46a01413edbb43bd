/*
 * Keeps a tab page current: it listens on the default EventBus from attach until destroy, and it
 * refreshes its tab view, when one exists, on each CodeCount event and on each resume.
 */
package com.alsavo.fragments;

import android.app.Activity;

import com.alsavo.events.CodeCount;
import de.greenrobot.event.EventBus;

public class UserCenterFragment extends TabFragment {
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The isRegistered check keeps a repeated attach from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A sign-in or sign-out refreshes the page.
     */
    public void onEvent(CodeCount event) {
        if (tabView != null) tabView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabView != null) tabView.refresh();
    }
}
