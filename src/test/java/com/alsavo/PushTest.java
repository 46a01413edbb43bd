/*
 * Drives the app's push flow and message-center screens under Robolectric, against an HTTP server
 * at the host AppInfo reports. setUp clears two singletons' cached instances and drops any service
 * starts already recorded. Each test then registers push or builds a screen, and polls with
 * waitFor until the expected notification, intent or view state appears. deliverCommand runs the
 * chain of recorded service starts until the named action has run. shown waits for a notification
 * with a given title under id 20100401. queuePush adds a message on the server for a later poll to
 * fetch, pollExecutor reads PushManager2's private executor to see whether polling is scheduled,
 * and tearDown stops polling after every test.
 */
package com.alsavo;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alsavo.activity.BrowserActivity;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.message.AppPreferences;
import com.b5m.message.PushManager;
import com.b5m.message.PushManager2;
import com.b5m.message.PushService;
import com.b5m.messagecenter.activity.MessageCenterActivity;
import com.b5m.messagecenter.activity.OrderMessageActivity;
import com.b5m.messagecenter.activity.SystemMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages (com.b5m.message) and the message center (com.b5m.messagecenter), against the
 * stand-in server (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application of the current test, assigned in setUp and used for service
     * starts, the package manager and the notification manager.
     */
    private Application app;

    /** Lets the main looper and the app's threads run until the condition holds (or 10 s). */
    static <T> T waitFor(Callable<T> c) throws Exception {
        // Each round advances 200 ms of main-looper time and then sleeps 100 ms of real time, for
        // at most 100 rounds.
        for (int i = 0; i < 100; i++) {
            // Runs main-thread work posted or delayed within the next 200 ms of looper time, such
            // as handler callbacks from the app's services.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            T v = c.call();
            // A result counts as done when it is non-null and not Boolean.FALSE, so a Callable may
            // return an object or a boolean. A Notification or Intent returns as soon as it
            // exists, true returns Boolean.TRUE, and false or null keeps the loop going.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            // Real time for work off the main looper, such as network calls to the server, which
            // looper idling alone does not advance.
            Thread.sleep(100);
        }
        // null after the last round means the condition never held, so callers wrap waitFor in
        // assertNotNull or treat null as "no more".
        return null;
    }

    /** Runs the service the intent names or the manifest resolves for it. */
    void runService(Intent intent) throws Exception {
        // Resolves through the package manager, so an intent that carries only an action reaches
        // the service class the manifest declares for it.
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // Creates the service by class name and calls onStartCommand with flags 0 and start id 1,
        // so the intent is handled on the test thread before this returns.
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
    }

    /** Follows the app's command broadcasts (receiver → NotificationService → handler service) until this command has run. */
    void deliverCommand(String command) throws Exception {
        // Each pass waits for the next service start the app recorded and runs it. A null from
        // waitFor, meaning nothing was started within the wait, ends the loop without running the
        // command.
        for (Intent next; (next = waitFor(() -> shadowOf(app).getNextStartedService())) != null; ) {
            runService(next);
            // Stops right after the service whose action equals the command has run, leaving any
            // later starts recorded; starts met before it, such as the dispatching service, are
            // run on the way.
            if (command.equals(next.getAction())) break;
        }
        // Runs main-thread work posted by the last service before the caller checks notifications
        // or state.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the notification under id 20100401 once its title equals the given text, or null
     * when the wait times out. A notification with another title under that id keeps the wait
     * going, so successive messages can be checked one by one.
     */
    Notification shown(String title) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return waitFor(() -> {
            Notification n = shadowOf(nm).getNotification(20100401);
            return n != null && title.equals(n.extras.getString(Notification.EXTRA_TITLE)) ? n : null;
        });
    }

    /**
     * setDoOutput makes HttpURLConnection send the JSON as a POST body to /_stub/push. The
     * response-code check fails the test unless the server answers 200.
     */
    static void queuePush(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppInfo.getInstance().getHost() + "/_stub/push").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Reads PushManager2's private "executor" field by reflection. Tests treat a non-empty task
     * queue as a scheduled poll.
     */
    static ScheduledThreadPoolExecutor pollExecutor() throws Exception {
        Field f = PushManager2.class.getDeclaredField("executor");
        f.setAccessible(true);
        return (ScheduledThreadPoolExecutor) f.get(PushManager2.getInstance());
    }

    /**
     * Runs before every test so that singletons and recorded service starts from an earlier test
     * do not leak into this one.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Singletons keep the application of an earlier test.
        for (Class<?> c : new Class<?>[]{PushManager.class, AppPreferences.class}) {
            // Setting the static "instance" field to null lets the next getInstance build a fresh
            // object bound to this test's application.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Runs pending main-thread work first, so anything it starts is recorded before the
        // following loop discards every recorded service start; deliverCommand then sees only
        // starts made by this test.
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedService() != null) ;
    }

    @After
    public void tearDown() {
        // Stops the polling that tests start through PushManager2, whose singleton setUp does not
        // reset, so its scheduled work does not run into the next test.
        PushManager2.getInstance().stopPeriodicPoll();
    }

    @Test
    public void pushAtStartShowsTheLoggedInUsersMessagesThenOneAddedOnTheServer() throws Exception {
        // A login cookie for user 10001 makes the fetches cover that user's messages as well as
        // those for everyone.
        CookieUtils.saveLoginState("token=10001", "");
        PushService.getInstance().init(app);
        // Running the register command is what leads to the first fetch and the first
        // notification.
        deliverCommand("com.b5m.message.register.action");
        // the oldest message for everyone first, then the one for user 10001 only
        assertNotNull(shown("海淘节开始啦"));
        // Only one notification id is watched, so each message shows after the previous one has
        // been seen; starting a poll fetches the next.
        PushManager2.getInstance().startPeriodicPoll();
        assertNotNull(shown("返利到账"));

        // Adds a message for user 10001 only, whose url is on the same host; the second
        // startPeriodicPoll below is what fetches it.
        queuePush("{\"title\":\"到货提醒\",\"text\":\"您关注的商品到货了\",\"msg\":\"您关注的商品到货了\","
                + "\"url\":\"" + AppInfo.getInstance().getHost() + "/page/new\",\"userIdList\":[\"10001\"]}");
        PushManager2.getInstance().startPeriodicPoll();
        Notification n = shown("到货提醒");
        assertNotNull(n);
        // The body shown comes from the message's "text" field.
        assertEquals("您关注的商品到货了", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tappingTheNotificationOpensItsUrl() throws Exception {
        PushService.getInstance().init(app);
        deliverCommand("com.b5m.message.register.action");
        Notification n = shown("海淘节开始啦");
        // send() fires the PendingIntent as a tap would. The activity it starts is read from the
        // application's shadow, since no activity started it.
        n.contentIntent.send();
        Intent open = waitFor(() -> shadowOf(app).getNextStartedActivity());
        // Resolving through the package manager accepts an implicit intent that the manifest maps
        // to BrowserActivity, as well as an explicit one.
        assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals(AppInfo.getInstance().getHost() + "/page/promo", open.getStringExtra("url"));
    }

    @Test
    public void switchingPushOffStopsPolling() throws Exception {
        PushService.getInstance().init(app);
        deliverCommand("com.b5m.message.register.action");
        assertNotNull(shown("海淘节开始啦"));
        // Registration must leave at least one task in the executor's queue, that is, a scheduled
        // poll.
        assertNotNull(waitFor(() -> !pollExecutor().getQueue().isEmpty()));

        // Turning push off records the unregister command, which deliverCommand then runs.
        PushService.getInstance().switchPush(app, false);
        deliverCommand("com.b5m.message.unregister.action");
        assertFalse(PushService.isPushEnabled(app));
        // purge drops cancelled tasks from the queue; without it, cancelled but still queued polls
        // would make the empty check fail.
        pollExecutor().purge();
        assertTrue(pollExecutor().getQueue().isEmpty());
        // A second switch-off while already off must leave push disabled.
        PushService.getInstance().switchPush(app, false);
        assertFalse(PushService.isPushEnabled(app));
    }

    @Test
    public void quietHoursHoldMessagesUntilTheyEnd() throws Exception {
        // Quiet hours run from the current hour to the next one, and % 24 wraps at midnight: at
        // hour 23 the window is 23:00 to 0:00, so the current time always falls inside it.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        PushManager.getInstance(app).setNoDisturbMode(hour, 0, (hour + 1) % 24, 0);
        // The quiet-hours flag is stored in PreferenceStore under "quiet".
        assertTrue(PreferenceStore.getBoolean("quiet"));
        PushService.getInstance().init(app);
        deliverCommand("com.b5m.message.register.action");
        // A token shows registration has finished, so a message could already have been fetched
        // and held.
        assertNotNull(waitFor(() -> AppPreferences.getInstance(app).getToken()));
        // The extra half second gives a held message time to be posted if quiet hours failed to
        // hold it, so the null check below means something.
        Thread.sleep(500);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(20100401));

        // Ending quiet hours clears the flag, and the next poll then shows the oldest message.
        PushService.disableNoDisturb(app);
        assertFalse(PreferenceStore.getBoolean("quiet"));
        PushManager2.getInstance().startPeriodicPoll();
        assertNotNull(shown("海淘节开始啦"));
    }

    @Test
    public void messageCenterShowsEachKindWithItsUnreadCount() throws Exception {
        CookieUtils.saveLoginState("token=10001", "");
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // list loads and lays out.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = center.mRecyclerView;
        assertNotNull(waitFor(() -> list.getChildCount() == 3));
        // Each row is type label, latest content and unread count, in the order the list shows
        // them; the counts are those the server keeps for user 10001.
        String[][] rows = {{"账户消息", "账户安全提醒", "1"}, {"订单消息", "订单已跟踪", "2"}, {"官方消息", "海淘节开始啦", "2"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(rows[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.tv_message_type)).getText().toString());
            assertEquals(rows[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.tv_message_content)).getText().toString());
            assertEquals(rows[i][2], ((TextView) list.getChildAt(i).findViewById(R.id.tv_unread_message_count)).getText().toString());
        }
        // The second row is the order-message kind. Its click is read from the center's own
        // shadow, so it must start OrderMessageActivity directly.
        list.getChildAt(1).performClick();
        assertEquals(OrderMessageActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderMessagesPageAndAreMarkedReadWhenLeft() throws Exception {
        // User 10002 has 12 order messages: a first page of 10 and a second of 2.
        CookieUtils.saveLoginState("token=10002", "");
        ActivityController<OrderMessageActivity> controller = Robolectric.buildActivity(OrderMessageActivity.class).setup();
        RecyclerView list = controller.get().mRecyclerView;
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 10));
        TextView body = list.getChildAt(0).findViewById(R.id.tv_message_content);
        // If the row clipped its text, the view would be shorter than the full text layout.
        assertEquals(body.getLayout().getHeight(), body.getHeight()); // every line shown: the row cuts none off
        // Scrolling far past the end triggers the next page load, which takes the count from 10 to
        // 12.
        list.scrollBy(0, 100000);
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 12));

        // leaving marks them read; coming back loads the first page again, once
        controller.pause().stop().restart().resume();
        // After the restart the list shows only the first page again: 10, not 12.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 10));
        // The sleep and idle give a second reload time to finish; a count still at 10 shows the
        // first page was loaded once and not appended twice.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(10, list.getAdapter().getItemCount());

        // A new message center reads the counts again, and the order kind now has no unread
        // messages.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertNotNull(waitFor(() -> center.mRecyclerView.getChildCount() == 3));
        TextView orderCount = center.mRecyclerView.getChildAt(1).findViewById(R.id.tv_unread_message_count);
        assertEquals("0", orderCount.getText().toString());
    }

    @Test
    public void anOfficialMessageWithAnImageOpensItsUrl() throws Exception {
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = screen.mRecyclerView;
        // No login is set, so the screen shows the official messages, two of them.
        assertNotNull(waitFor(() -> list.getChildCount() == 2));
        // The first row, the one with the image, spans the full list width.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        list.getChildAt(0).findViewById(R.id.see_all).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals(AppInfo.getInstance().getHost() + "/page/promo", open.getStringExtra("url"));
    }
}
