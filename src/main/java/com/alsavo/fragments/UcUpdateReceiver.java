/*
 * Broadcast receiver that handles the "UC_UPDATE" action by reloading a local unit in its
 * BZFragment. It passes the intent's "name" extra as both of the first two arguments and "index"
 * as the third.
 */
package com.alsavo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class UcUpdateReceiver extends BroadcastReceiver{
    final BZFragment fragment;
    UcUpdateReceiver(BZFragment b){
        super();
        fragment=b;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the fragment is detached are dropped, so the fragment is
        // not asked to load while detached.
        if (!fragment.isAdded()) {
            return;
        }
        if (intent == null) {
            return;
        }
        // Other actions are ignored.
        if (intent.getAction().equals("UC_UPDATE")) {
            String update = intent.getStringExtra("name");
            Log.i("copyUnitToDirectory4", "onReceive "+update);
            fragment.loadLocalUnit(update, update, "index");
        }
    }
}
