package com.b5m.message;

import android.content.Context;

/**
 * Implement this interface to receive the incoming information.
 */
public interface MessageHandler {
    /**
     * Called when a message is received.
     *
     * @param context The context of the application when the message occurs.
     * @param message The message received by the application.
     */
    void onMessage(Context context, UMessage.Message message);
}
