/*
 * Handler that carries slide changes from SlideShowView's timer thread to the handler's own
 * thread: each message moves the pager to the view's currentItem, and any exception from that is
 * only logged.
 */
package com.alsavo.views.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SlideShowHandler extends Handler {

    final SlideShowView slideShowView;

    SlideShowHandler(SlideShowView slideShowView) {
        this.slideShowView = slideShowView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            slideShowView.viewPager.setCurrentItem(slideShowView.currentItem);
        } catch (Exception e) {
            Log.d("[SlideShowView]", "handleMessage() : exception = " + e);
        }
    }

}
