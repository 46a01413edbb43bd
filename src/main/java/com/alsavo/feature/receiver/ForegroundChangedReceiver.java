/*
 * On each broadcast, reads the first clipboard item and checks that its text contains a fixed
 * marker phrase and that ClipboardParser returns a code from it. If so, it shows a system-overlay
 * dialog offering to open that code. The static last code is shared by all receiver instances, so
 * the same code is not offered twice in a row.
 */
package com.alsavo.feature.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.b5m.core.bridge.ClipboardParser;
import com.alsavo.utils.Logger;

public class ForegroundChangedReceiver extends BroadcastReceiver {
	// Last code offered to the user, so the same clipboard content is not prompted twice
	private static String lastClipCode;

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("ReceiverAction: " + intent.getAction());
		checkClipboard(context);
	}

	private void checkClipboard(Context context) {
		ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (null == cbm || !cbm.hasPrimaryClip())
			return;
		ClipData cd = cbm.getPrimaryClip();
		// Only the first item is inspected; an item without text leaves cbm_text null, which the
		// emptiness check below rejects.
		ClipData.Item item = cd.getItemAt(0);
		String cbm_text = null;
		if (null != item) {
			CharSequence str = item.getText();
			if (null != str) {
				cbm_text = str.toString();
			}
		}
		if (!TextUtils.isEmpty(cbm_text)
				&& cbm_text.contains("淘口令")) {
			String code = ClipboardParser.parse(cbm_text);
			// lastClipCode is set before the dialog shows, so a cancelled dialog still keeps the
			// same code from being offered again.
			if (!TextUtils.isEmpty(code) && !code.equals(lastClipCode)) {
				lastClipCode = code;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The negative button opens the code through ClipboardDialogClickListener; the
				// positive button has no listener and only closes the dialog.
				builder.setMessage(cbm_text)
						.setNegativeButton("立即查看", new ClipboardDialogClickListener(this, code, context))
						.setPositiveButton("取消", null)
						.setCancelable(true);
				AlertDialog alert = builder.create();
				// A receiver context has no activity window, so the dialog's window type is set to
				// a toast overlay to let it appear.
				alert.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
				alert.show();
			}
		}
	}
}
