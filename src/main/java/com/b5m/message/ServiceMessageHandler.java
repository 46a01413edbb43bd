/*
 * URL handler that sends each message to PushService.openMessage instead of opening a plain
 * ACTION_VIEW intent.
 */
package com.b5m.message;

import android.content.Context;

class ServiceMessageHandler extends UrlMessageHandler {
    final PushService owner;
    ServiceMessageHandler(PushService service){
        owner = service;
    }

    @Override
    public void openUrl(Context context, UMessage.Message message){
        PushService.openMessage(context, message);
    }
}
