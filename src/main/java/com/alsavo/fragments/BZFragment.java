/*
 * Tab fragment that refreshes its page when a CodeCount event arrives and listens for the
 * "UC_UPDATE" local broadcast through UcUpdateReceiver. The event-driven refresh sets a flag so
 * the following onResume skips tabView.onAppear.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.content.IntentFilter;

import com.alsavo.events.CodeCount;
import de.greenrobot.event.EventBus;

public class BZFragment extends TabFragment {

    /**
     * Set by onEvent and cleared on every resume, so it suppresses only one onAppear call.
     */
    boolean skipResumeRefresh = false;

    UcUpdateReceiver ucUpdateReceiver;

    @Override
    public void initArguments() {
        super.initArguments();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UC_UPDATE");
        ucUpdateReceiver = new UcUpdateReceiver(this);
        localBroadcastManager.registerReceiver(ucUpdateReceiver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Guarded because onAttach can run again for the same instance, and EventBus throws on a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (ucUpdateReceiver != null) {
            // The field is nulled so a repeated onDestroy does not unregister twice.
            localBroadcastManager.unregisterReceiver(ucUpdateReceiver);
            ucUpdateReceiver = null;
        }
    }

    public void onEvent(CodeCount paramcodeCount) {
        // Ignored while the fragment is not added to an activity.
        if (isAdded()) {
            skipResumeRefresh = true;
            refreshPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if ((this.tabView != null) && (!skipResumeRefresh)) {
            this.tabView.onAppear();
        }
        this.skipResumeRefresh = false;
    }
}
