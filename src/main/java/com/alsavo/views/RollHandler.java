/*
 * Drives the auto-rolling pager: each message 0 advances to the next page with animation and
 * queues the next message 3000 ms later; once the index reaches the page count it is reset to -1,
 * so the following increment returns to page 0.
 */
package com.alsavo.views;

import android.os.Handler;
import android.os.Message;

class RollHandler extends Handler {
    final VerticalAutoRollView rollView;

    RollHandler(VerticalAutoRollView view) {
        rollView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                rollView.currentIndex++;
                rollView.setCurrentItem(rollView.currentIndex, true);
                if (rollView.currentIndex == rollView.getAdapter().getCount()) {
                    rollView.currentIndex = -1;
                }
                rollView.mHandler.sendEmptyMessageDelayed(0, 3000);
                break;
        }
    }
}
