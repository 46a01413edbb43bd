/*
 * Handles the confirm button of the clipboard prompt by opening the in-app browser on the code
 * parsed from the clipboard, marked as coming from search.
 */
package com.alsavo.feature.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.fragments.B5TFragment;

class ClipboardDialogClickListener implements DialogInterface.OnClickListener {
	final ForegroundChangedReceiver receiver;
	/**
	 * Holds the code parsed from the clipboard, not the full clipboard text; it becomes the page
	 * value handed to the browser.
	 */
	final String url;
	final Context context;

	ClipboardDialogClickListener(ForegroundChangedReceiver receiver, String url, Context context) {
		this.receiver = receiver;
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putString(B5TFragment.PAGE_KEY, this.url);
		bundle.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
		Intent intent = new Intent(this.context, B5TBrowserActivity.class);
		intent.putExtras(bundle);
		// The context is the one the receiver was given, not necessarily an activity, and starting
		// an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
