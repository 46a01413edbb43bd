/*
 * Applies progress messages on the updater's background looper. For code 2 it sets the
 * notification's bar and percent text and re-posts notification 18; at 100 percent or more it
 * removes that notification and shows a completion toast. Other message codes are ignored.
 */
package com.alsavo.property;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alsavo.R;

class DownloadHandler extends Handler {
	final ApkUpdater updater;

	DownloadHandler(ApkUpdater updater, Looper looper) {

		super(looper);

		this.updater = updater;

	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2:

			int percent = msg.arg1;
			/* 更新下载进度通知 */
			updater.mNotification.contentView.setProgressBar(R.id.notification_progressbar, 100, percent, false);
			updater.mNotification.contentView.setTextViewText(R.id.notification_progress, percent + "%");
			updater.notificationManager.notify(18, updater.mNotification);

			if (percent >= 100) {
				// 删除通知
				updater.notificationManager.cancel(18);

				Toast.makeText(updater.context, "下载完毕", 1).show();
			}

			break;
		}
	}
}
