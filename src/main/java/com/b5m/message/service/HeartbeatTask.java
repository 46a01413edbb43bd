/*
 * Logs, then starts PushManager2's periodic poll; it never reposts itself, so it runs once per
 * post.
 */
package com.b5m.message.service;

import com.b5m.message.PushManager2;
import com.b5m.message.util.Logger;

class HeartbeatTask implements Runnable {

	final MessageCallbackHandlerService service;

	HeartbeatTask(MessageCallbackHandlerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Logger.info("MessageCallbackHandlerService", "MessageCallbackHandlerService " + this);
		PushManager2.getInstance().startPeriodicPoll();
	}
}
