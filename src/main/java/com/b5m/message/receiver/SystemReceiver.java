/*
 * Forwards its broadcasts to NotificationService through the inherited base-receiver behaviour.
 */
package com.b5m.message.receiver;

public class SystemReceiver extends BaseBroadcastReceiver {

	private static final String TAG = SystemReceiver.class.getName();
}
