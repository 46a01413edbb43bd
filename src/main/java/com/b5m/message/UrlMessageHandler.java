/*
 * Default MessageHandler that opens each message's url with ACTION_VIEW and adds its msg text as
 * an extra. NEW_TASK lets a non-Activity context start the intent. ActivityNotFoundException is
 * not caught here.
 */
package com.b5m.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlMessageHandler implements MessageHandler {

	@SuppressWarnings("unused")
	private static final String TAG = UrlMessageHandler.class.getName();

	@Override
	public void onMessage(Context context, UMessage.Message msg) {
		openUrl(context, msg);
	}

	public Intent attachMessage(Intent intent, UMessage.Message message) {
		if (null != intent && null != message) {
			if (null != message.msg) {
				intent.putExtra("msg", message.msg);
			}
		}
		return intent;
	}

	public void openUrl(Context context, UMessage.Message message) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.url));
		attachMessage(intent, message);
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		context.startActivity( intent );
	}

}
