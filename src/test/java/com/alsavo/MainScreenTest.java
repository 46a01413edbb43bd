/*
 * Starts WapTabActivity under Robolectric against the local server and checks its tabs, intents,
 * update prompt, back key, clipboard code and PackageService broadcasts. buildMain records every
 * controller in a static list that closeMainScreens empties after each test. startMain waits until
 * five tabs have come from the server, and waitUntil polls a condition while running the main
 * looper. Static state in LocalBroadcastManager and the update manager is reset by reflection, so
 * one test's results don't reach the next.
 */
package com.alsavo;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alsavo.activity.WapTabActivity;
import com.alsavo.fragments.NewHomeFragment_New;
import com.alsavo.fragments.TabFragment;
import com.alsavo.service.PackageService;
import com.alsavo.views.CustomFragmentTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main tab screen on the stand-in server: tabs from api/appconfig, tab switching, web tabs,
 * onNewIntent, back twice, and the hybrid units PackageService installs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** LocalBroadcastManager keeps the first test's application in a static: each test gets its own. */
    @Before
    public void freshBroadcastManager() throws Exception {
        // Nulling the static instance makes the next getInstance build one for this test's
        // application.
        java.lang.reflect.Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The main screens this test started. */
    static final List<ActivityController<WapTabActivity>> started = new ArrayList<ActivityController<WapTabActivity>>();

    /**
     * setup takes the activity to resumed; the controller is kept so closeMainScreens can destroy
     * it.
     */
    static ActivityController<WapTabActivity> buildMain() {
        ActivityController<WapTabActivity> c = Robolectric.buildActivity(WapTabActivity.class).setup();
        started.add(c);
        return c;
    }

    /**
     * Destroys the main screens after a test: an answer still on its way would otherwise draw one
     * while the next test is set up, when Robolectric has no activity thread.
     */
    static void closeMainScreens() {
        for (ActivityController<WapTabActivity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // The list is static, so it is cleared here; otherwise the next test would destroy these
        // screens again.
        started.clear();
    }

    @After
    public void closeScreens() {
        closeMainScreens();
    }

    /**
     * Each round checks first, then sleeps 50 ms and runs main-looper work for up to 200 ms; after
     * 150 failed checks, about 7.5 s of sleeping alone, the test fails with timed out.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 150);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    static CustomFragmentTabHost tabHost(WapTabActivity a) {
        return (CustomFragmentTabHost) a.findViewById(android.R.id.tabhost);
    }

    static WapTabActivity startMain() throws InterruptedException {
        WapTabActivity a = buildMain().get();
        // The five tabs come from api/appconfig, so their arrival means the config answer was
        // applied.
        waitUntil(() -> tabHost(a).getTabs().size() == 5);
        return a;
    }

    @Test
    public void tabsComeFromTheServerAndSwitch() throws Exception {
        WapTabActivity a = startMain();
        TabWidget tabs = tabHost(a).getTabWidget();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_tv)).getText().toString());
        }
        assertEquals("[首页, 分类, 发现, 购物车, 我的]", titles.toString());
        // Tag 0 holds the native home fragment, not a web page.
        assertTrue(tabHost(a).getTabFragment("0") instanceof NewHomeFragment_New);

        // The fourth tab's tag is 2, so tags do not follow positions.
        tabs.getChildTabViewAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", tabHost(a).getCurrentTabTag());
        TabFragment cart = (TabFragment) tabHost(a).getTabFragment("2");
        assertTrue(cart.isAdded());
        assertTrue(cart.getUrl().endsWith("/page/cart"));
        // The url is set at once but loaded later, so the test waits for the web view's last load.
        waitUntil(() -> String.valueOf(shadowOf(cart.getWebView()).getLastLoadedUrl()).endsWith("/page/cart"));
    }

    @Test
    public void newIntentSelectsAndRefreshesATab() throws Exception {
        ActivityController<WapTabActivity> c = buildMain();
        // Built directly so the controller can deliver new intents.
        waitUntil(() -> tabHost(c.get()).getTabs().size() == 5);
        // The home tab is native: a refresh request must not treat it as a web tab.
        c.newIntent(new Intent().putExtra("tabId", "0").putExtra("refresh", true));
        // After the refresh request, tabId 3 alone must still select tab 3.
        c.newIntent(new Intent().putExtra("tabId", "3"));
        assertEquals("3", tabHost(c.get()).getCurrentTabTag());
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() throws Exception {
        // installed 0.9, the server's latest is 1.0 (data/appversion.json)
        android.content.pm.PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Below the server's 1.0, so the update check finds a newer version.
        installed.versionName = "0.9";
        // Called after setting 0.9, so AppInfo initialises from the changed package info.
        com.b5m.common.device.AppInfo.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            WapTabActivity a = startMain();
            // The update dialog is added under the tag "tag" once the version answer arrives.
            waitUntil(() -> a.getFragmentManager().findFragmentByTag("tag") != null);
            com.alsavo.dialog.UpdateJSDialog dialog = (com.alsavo.dialog.UpdateJSDialog) a.getFragmentManager().findFragmentByTag("tag");
            assertEquals("最新版本：v1.0", dialog.getArguments().getString("title"));
        } finally {
            // the update manager keeps its answer for the app's life: forget it for the other tests
            for (String name : new String[]{"hasUpdate", "remoteVersion"}) {
                // The finally block runs even when the asserts fail, so later tests never see this
                // test's update answer.
                java.lang.reflect.Field f = com.alsavo.property.UpdateManager2.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(com.alsavo.property.UpdateManager2.getInstance(), name.equals("hasUpdate") ? false : null);
            }
        }
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        WapTabActivity a = startMain();
        // The first back only warns with a toast.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A second back, with no pause between, finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void clipboardShareCodeOpensTheStoreBrowser() throws Exception {
        // The clipboard is filled before the screen starts, so the code is there when the main
        // screen looks at it.
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("", "【淘口令】复制这条信息 ￥AbCd1234￥ 打开 http://127.0.0.1:18080/item/300101.html"));
        WapTabActivity a = startMain();
        // The code prompt is the latest dialog shown by the time the tabs are in.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the one that opens the link here.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Read from the application's shadow, where the started browser is recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alsavo.activity.B5TBrowserActivity", next.getComponent().getClassName());
    }

    @Test
    public void packageServiceInstallsTheUnitsAndTellsTheTabs() throws Exception {
        List<String> updates = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast is recorded as action:name.
                updates.add(intent.getAction() + ":" + intent.getStringExtra("name"));
            }
        };
        IntentFilter filter = new IntentFilter("HOME_UPDATE");
        filter.addAction("UC_UPDATE");
        // Registered before the service starts, so no broadcast is missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
        // create, then startCommand with flags 0 and start id 1, runs the service through the same
        // entry points the system uses.
        Robolectric.buildService(PackageService.class, new Intent().putExtra("param", "")).create().startCommand(0, 1);
        // One broadcast per unit: home and user.
        waitUntil(() -> updates.size() == 2);
        assertTrue(updates.contains("HOME_UPDATE:unit-b5m-home"));
        assertTrue(updates.contains("UC_UPDATE:unit-b5m-user"));
    }
}
