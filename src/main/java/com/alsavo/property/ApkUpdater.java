/*
 * Drives the in-app update flow from an Activity. It checks the server through UpdateManager2,
 * shows a dialog listing the new version's changes, and on a click downloads or installs the
 * package while a status-bar notification tracks progress. Progress travels from the download
 * thread through DownloadCallback to a DownloadHandler on a dedicated looper, which edits the
 * notification built here. The context must be an Activity, because both the notification intent
 * and the dialog cast it.
 */
package com.alsavo.property;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alsavo.R;
import com.alsavo.dialog.UpdateJSDialog;

public class ApkUpdater {

    Context context;
    NotificationManager notificationManager;
    Notification mNotification;
    Handler mHandler;
    private UpdateJSDialog dialog;

    public ApkUpdater(Context context) {
        this.context = context;
    }

    private void initNotification() {

        /* 创建handler */
        if (mHandler == null) {
            // Made only once per updater; later downloads reuse this looper, so notification
            // updates never run on the download thread.
            HandlerThread mHandlerThread = new HandlerThread("update");
            mHandlerThread.start();

            mHandler = new DownloadHandler(this, mHandlerThread.getLooper());
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 定义Notification的各种属性

        mNotification = new Notification();
        mNotification.icon = R.drawable.download_app_press;

        mNotification.tickerText = "开始下载 b5m.apk";
        mNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        mNotification.contentView.setTextViewText(R.id.notification_title, "下载中......");
        mNotification.contentView.setProgressBar(R.id.notification_progressbar, 100, 0, false);
        mNotification.contentView.setTextViewText(R.id.notification_progress, "0%");

        // Tapping the notification relaunches the activity with its current intent.
        PendingIntent pen = PendingIntent.getActivity(context, 0, ((Activity) context).getIntent(), 0);

        mNotification.contentIntent = pen;
    }

    final void startDownload(String url, String savePath) {

        initNotification();

        // The callback is stored on the shared singleton before the thread starts, so a later
        // download from any caller replaces it.
        UpdateManager2.getInstance().setDownloadListener(new DownloadCallback(this, savePath)).downloadApk(url, savePath);
    }

    public void showUpdateDialog(APKVersion version) {

        //获得版本描述信息
        String desc = version.desc;

        StringBuffer versionContent = new StringBuffer();

        if (!TextUtils.isEmpty(desc)) {
            // Change items are separated by semicolons. The first item is preceded by a heading,
            // and each item goes on its own line, so "a;b" becomes the heading, then a, then b.
            String[] descData = desc.split(";");

            int step = 1;
            for (String descItem : descData) {
                if (step == 1) {
                    versionContent.append("更新内容:");
                }

                versionContent.append("\n").append(descItem);

                step++;
            }
        }

        // 弹出对话框，只在第一次调用时创建
        if (dialog == null) {
            dialog = new UpdateJSDialog();

            Bundle args = new Bundle();
            args.putString("title", "最新版本：v" + version.ver);
            args.putString("content", versionContent.toString());

            dialog.setArguments(args);

            dialog.setOnClickListener(new InstallClickListener(this, version));
        }

        // isAdded keeps the reused dialog fragment from being shown a second time while it is
        // still attached.
        if (!dialog.isAdded()) {
            dialog.show(((Activity) context).getFragmentManager(), "tag");
        }
    }

    public void checkUpdate(UpdateManager2.UpdateCheckListener callback){

        UpdateManager2.getInstance().setCheckListener(callback).checkUpdate();

    }

    /**
     * Returns the installed app's version read from package info, not the server's version.
     */
    public APKVersion getLatestVersion(){

        return UpdateManager2.getInstance().getLatestVersion();

    }


}
