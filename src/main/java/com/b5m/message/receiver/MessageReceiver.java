/*
 * Forwards its broadcasts to NotificationService through the inherited base-receiver behaviour.
 */
package com.b5m.message.receiver;

public class MessageReceiver extends BaseBroadcastReceiver {

	private static final String TAG = MessageReceiver.class.getName();
}
