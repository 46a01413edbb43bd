/*
 * Drives a polling push client. A single-thread scheduled executor runs PollTask every five
 * minutes; that task either registers for a token or posts a message request, and the callbacks
 * then show a received message as a notification or queue a re-registration through pollOnce. Each
 * request body is a '%'-joined string: a "01" prefix, an MD5 hex digest over the secret plus other
 * fields, and those fields in Base64. The instance is a lazily created singleton that reads its
 * key and secret from PushManager at construction, and tasks queued here run one after another on
 * the one executor thread.
 */
package com.b5m.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.b5m.common.CommonApplication;
import com.b5m.common.device.AppInfo;
import com.b5m.message.http.JsonPostRequest;
import com.b5m.message.receiver.NotificationProxyBroadcastReceiver;
import com.b5m.message.util.Base64Utils;
import com.b5m.message.util.TextHolder;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PushManager2 {
    private static PushManager2 instance;
    private boolean clearPrevMessage;
    /**
     * One worker thread, so periodic polls and pollOnce registrations wait for each other instead
     * of overlapping.
     */
    private ScheduledThreadPoolExecutor executor;
    /**
     * Handle of the current periodic schedule, or null while polling is stopped; it is read and
     * written only under this object's lock.
     */
    private ScheduledFuture<?> periodicPoll;
    /**
     * Read once in the constructor; key and secret both feed the MD5 digests in the request
     * bodies.
     */
    private String key;
    private String secret;
    public final static String host = AppInfo.getInstance().getHostWithPrefix("cis");
    final public static String authUrl = host + "/client/auth?source=app";
    final public static String messageUrl = host + "/msg/get?source=app-query";
    /**
     * A single shared PollTask that every periodic run reuses.
     */
    Runnable pollTask = new PollTask(this);

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized PushManager2 getInstance() {
        if (instance == null) {
            instance = new PushManager2();
        }
        return instance;
    }

    private PushManager2() {
        CommonApplication application = CommonApplication.getInstance() ;
        this.executor = new ScheduledThreadPoolExecutor(1);
        key = PushManager.getInstance(application).getMessageAppkey();
        secret = PushManager.getInstance(application).getMessageSecret() ;
    }

    /**
     * The request runs on the calling thread, so TokenCallback has already saved any new token and
     * started the message request before this returns.
     */
    public void register(String url, String userId) throws IOException {
        JsonPostRequest request = new JsonPostRequest(1, url,
                new TokenCallback(this, userId),
                new RegisterErrorListener(this));
        request.setBody(buildAuthBody(userId));
        request.execute();
    }

    public void requestMessages(String messageUrl, String userId, String token) throws IOException {
        // In the quiet hours messages stay on the server until a later poll.
        if (AppPreferences.getInstance(CommonApplication.getInstance()).isInNoDisturbTime()) {
            return;
        }
        // PollCallback sees the reply on this same thread before requestMessages returns.
        JsonPostRequest request = new JsonPostRequest(1, messageUrl, new PollCallback(this),new PollErrorListener(this));
        request.setBody(buildPollBody(userId, token));
        request.execute();
    }

    /**
     * Queues one registration with no delay, behind any task the executor thread is already
     * running; PollCallback calls this when the server rejects the token.
     */
    public void pollOnce() {
        RegisterTask task = new RegisterTask(this);
        executor.schedule(task, 0, TimeUnit.SECONDS);
    }

    /**
     * The first poll runs at once, and each later one starts five minutes after the previous run
     * ends. Calling this again replaces the earlier schedule.
     */
    public synchronized void startPeriodicPoll() {
        stopPeriodicPoll();
        periodicPoll = executor.scheduleWithFixedDelay(pollTask, 0L, 5L, TimeUnit.MINUTES);
    }

    /**
     * Ends the periodic polling (push switched off).
     */
    public synchronized void stopPeriodicPoll() {
        if (periodicPoll != null) {
            // Passing false lets a poll that is already running finish; only the runs still to
            // come are cancelled.
            periodicPoll.cancel(false);
            periodicPoll = null;
        }
    }

    public void setClearPrevMessage(boolean clearPrevMessage) {
        this.clearPrevMessage = clearPrevMessage;
    }

    /**
     * Builds "01%md5%B64(key)%B64(settings text)%B64(userId)", where md5 hashes the plain
     * concatenation of secret, "01", key, settings text and userId. For example, with secret "x",
     * key "k", settings "s" and user "u", the digest input is "x01ksu". If Base64 encoding throws,
     * the fields keep their initial values: empty for key and settings, and the raw userId.
     */
    private String buildAuthBody(String userId) {
        TextHolder settings = SettingsCache.getSettings(CommonApplication.getInstance());
        StringBuilder builder = new StringBuilder();
        String str = secret + "01" + key + settings.text + userId ;
        String httpKey = "";
        String bbb = "";
        String uid = userId ;
        try {
            httpKey = Base64Utils.encodeBase64(key.getBytes());
            bbb = Base64Utils.encodeBase64(settings.text.getBytes());
            uid = Base64Utils.encodeBase64(userId.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String md5 = md5(str);
        builder.append("01").append("%").append(md5).append("%").append(httpKey).append("%").append(bbb).append("%").append(uid);
        // Strips any newlines from the Base64 parts so the body stays on one line.
        return builder.toString().replaceAll("\n", "");
    }

    /**
     * Builds "01%md5%B64(userCode)%B64(token)", where md5 is taken over secret + "01" + userCode +
     * token. For example, secret "x", user "u" and token "t" hash "x01ut". A failed encoding
     * leaves both Base64 fields empty.
     */
    private String buildPollBody(String userCode, String token) {
        StringBuilder builder = new StringBuilder();
        String md5 = md5(secret+"01"+userCode+token);
        String str1 = "";
        String userCode1 = "";
        try {
            userCode1 = Base64Utils.encodeBase64(userCode.getBytes());
            str1 = Base64Utils.encodeBase64(token.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append("01").append("%").append(md5).append("%").append(userCode1).append("%").append(str1);
        return builder.toString().replaceAll("\n", "");
    }

    /**
     * Fills a custom RemoteViews layout with title, text and the scaled large icon, and also sets
     * the standard title, text and ticker. No small icon is set here, so showMessage supplies one.
     */
    public Notification buildNotification(Context context, UMessage.Message message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        RemoteViews rv = new RemoteViews(context.getPackageName(), MessageResources.Layout.notification_view);
        rv.setTextViewText(MessageResources.Id.notification_title, message.title);
        rv.setTextViewText(MessageResources.Id.notification_text, message.msg);
        rv.setImageViewBitmap(MessageResources.Id.notification_large_icon, loadLargeIcon(context));
        builder.setContent(rv);
        builder.setContentTitle(message.title).setContentText(message.msg).setTicker(message.ticker).setAutoCancel(true);
        Notification notification = builder.build();
        // Sets the custom layout again on the built notification so that the built object carries
        // it as its content view.
        notification.contentView = rv;
        return notification;
    }

    /**
     * Decodes the default large icon and scales it to a square whose side comes from the dimension
     * resource. Returns null if decoding yields nothing or any step throws.
     */
    public Bitmap loadLargeIcon(Context context) {
        Bitmap largeIcon = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), MessageResources.Drawable.push_notification_default_large_icon);
            if (bitmap != null) {
                int size = 0;
                // Below Honeycomb the size stays 0; the scale call then throws, the catch runs,
                // and the method returns null.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    size = (int) context.getResources().getDimension(MessageResources.Dimen.push_notification_default_large_width);
                }
                largeIcon = Bitmap.createScaledBitmap(bitmap, size, size, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return largeIcon;
    }

    public void showMessage(Context context, UMessage.Message message) {
        Notification notification = buildNotification(context, message);
        // Since buildNotification never sets a small icon, this branch is the normal path. If the
        // app icon cannot be read, getAppIcon returns -1 and the message is not shown.
        if (notification != null && notification.icon == 0) { //notification with no small icon, use app icon
            int appIcon = getAppIcon(context);
            if (appIcon <= 0) {
                return;
            }
            notification.icon = appIcon;
        }
        PendingIntent contentIntent = createClickIntent(context, message);
        PendingIntent deleteIntent = createDeleteIntent(context, message);

        notification.deleteIntent = deleteIntent;
        notification.contentIntent = contentIntent;
        // Zero turns off the default sound, vibration and lights.
        notification.defaults = 0;
        showNotification(context, notification);
    }

    /**
     * ACTION 10 marks a click for NotificationProxyBroadcastReceiver. The request code is the
     * current time truncated to int, so calls made in different milliseconds get separate
     * PendingIntents, and FLAG_CANCEL_CURRENT replaces any matching one.
     */
    public PendingIntent createClickIntent(Context context, UMessage.Message message) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationProxyBroadcastReceiver.class);
        intent.putExtra("msg", (Parcelable) message);
        intent.putExtra("ACTION", 10);
        int index = (int) (System.currentTimeMillis());
        return PendingIntent.getBroadcast(context, index, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public PendingIntent createDeleteIntent(Context context, UMessage.Message message) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationProxyBroadcastReceiver.class);
        intent.putExtra("msg", (Parcelable) message);
        intent.putExtra("ACTION", 11);
        // The +1 keeps the delete intent's request code apart from a click intent made in the same
        // millisecond, so neither one cancels the other.
        int index = (int) (System.currentTimeMillis()) + 1;
        return PendingIntent.getBroadcast(context, index, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void showNotification(Context context, Notification notification) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is fixed, so each new message replaces the one shown before it.
            notificationManager.notify(20100401, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAppIcon(Context context) {
        int appIcon = -1;
        try {
            appIcon = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appIcon;
    }

    /**
     * Hex-encodes the MD5 digest of the string's UTF-8 bytes as two lowercase digits per byte, 32
     * characters in all. For example, byte 0x0A gives toHexString "a", which is padded to "0a".
     */
    public String md5(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(str.getBytes("UTF-8"));
        } catch (Exception e) {
        }
        byte[] bytes = digest.digest();
        StringBuffer buffer = new StringBuffer();
        for (int ii = 0; ii < bytes.length; ii++) {
            // Masking with 255 turns a negative byte such as -1 into 255, so toHexString gives
            // "ff" instead of "ffffffff".
            int b = bytes[ii]&255 ;
            if (Integer.toHexString(b).length()==1)
            {
                buffer.append("0").append(Integer.toHexString(b));
            }else
            {
                buffer.append(Integer.toHexString(b));
            }
        }
        return buffer.toString().toLowerCase();
    }
}
