package com.alsavo.wxapi;

import android.os.Handler;
import android.os.Message;

import com.alsavo.events.BundleWrapper;

import de.greenrobot.event.EventBus;

class WXEntryHandler extends Handler {

    final WXEntryActivity wxEntryActivity;

    WXEntryHandler(WXEntryActivity wxEntryActivity) {
        this.wxEntryActivity = wxEntryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 0 closes the entry activity. what 1 wraps the message's Bundle and passes it to
        // EventBus.getDefault().post. Other codes are ignored.
        switch (msg.what) {
            case 0:
                wxEntryActivity.finish();
                break;
            case 1:
                EventBus.getDefault().post(new BundleWrapper(msg.getData()));
                break;

            default:
                break;
        }
    }

}
