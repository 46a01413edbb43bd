/*
 * Proxies notification broadcasts: depending on an integer ACTION extra, it either passes the
 * attached message to the handler registered with PushManager or flags PushManager2 to clear the
 * previous message.
 */
package com.b5m.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.b5m.message.MessageHandler;
import com.b5m.message.PushManager;
import com.b5m.message.PushManager2;
import com.b5m.message.UMessage;

public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {

	private MessageHandler messageHandler;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Read before the switch and may be null; only case 10 uses it, and it skips a null
		// message.
		UMessage.Message m = (UMessage.Message)intent.getParcelableExtra("msg");
		try {
			// Any other value, including the default -1 when the extra is absent, does nothing.
			int action = intent.getIntExtra("ACTION", -1);
			switch(action) {
			// post notification
			case 10:
				messageHandler = PushManager.getInstance(context).getMessageHandler();
				if (messageHandler != null && m != null){
					messageHandler.onMessage(context, m);
				}
				break;
				
			// cancel current notification
			case 11:
				PushManager2.getInstance().setClearPrevMessage(true);
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
