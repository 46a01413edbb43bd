/*
 * Drives the app's pay, third-party login, analytics, location and update-check code against SDK
 * classes whose static hooks (setTestAnswer, sentRequests, lastLoginScope, checks) the tests set
 * and read directly. Most pay tests build an ActionActivity on the server's /page/pay. tap then
 * fetches that page's HTML, finds a link's href and hands it to the web fragment's
 * shouldOverrideUrlLoading, as a followed link would. unpaidStandIns runs both before and after
 * each test, clearing those hooks and the SharePlatformManager singleton so answers set by one
 * test never reach another. waitUntil comes from MainScreenTest.
 */
package com.alsavo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.ModifyActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.callbacks.UserConfigStore;
import com.alsavo.fragments.login.ThridBinderFragment;
import com.alsavo.fragments.login.LoginFragment;
import com.alsavo.fragments.modify.ModifyUserAreaFragment;
import com.alsavo.modem.UserConfig;
import com.alsavo.thirdparty.SharePlatformManager;
import com.alsavo.utils.JsPackageRegistry;
import com.alsavo.views.CustomFragmentTabHost;
import com.alsavo.wxapi.WXEntryActivity;
import com.alsavo.wxapi.WXPayEntryActivity;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.views.ItemView;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.paysdk.api.BaiduPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.alsavo.MainScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The third-party SDK jobs through the app's own classes, on the SDK stand-ins: pay from a web page
 * (Alipay, Baidu wallet, WeChat), third-party login, analytics, location and the update checks.
 * The cashier page is the stand-in server's page/pay. The server must be running (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /** Pay stand-ins answer unpaid again; the share platforms are made anew on this test's application. */
    @Before
    @After
    public void unpaidStandIns() throws Exception {
        // With null answers the pay calls end unpaid. The cancelled-Alipay and unpaid-Baidu tests
        // rely on this, and WeChat pay then starts nothing at all.
        PayTask.setTestAnswer(null);
        BaiduPay.setTestAnswer(null, null);
        WXAPIFactory.setTestPayAnswer(null);
        WXAPIFactory.setTestLoginAnswer(null);
        // sentRequests is a static list shared by all tests; clearing it keeps index 0 in the
        // WeChat pay test pointing at that test's own request.
        WXAPIFactory.sentRequests.clear();
        com.tencent.tauth.c_2.lastLoginScope = null;
        // The private static instance field is nulled by reflection, so the next use builds the
        // manager again instead of keeping one tied to an earlier test's application.
        Field f = SharePlatformManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        JsPackageRegistry.registerJsPackages();
    }

    /** The main screens that a test started are destroyed after it. */
    @After
    public void closeScreens() {
        MainScreenTest.closeMainScreens();
    }

    static String host() {
        return AppInfo.getInstance().getHost();
    }

    /** The page the cashier's pay commands name as their success_return. */
    static String returnUrl() {
        return host() + "/user/orderList?paid=R2016080100009";
    }

    static ActivityController<ActionActivity> cashier() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)
                .putExtra("url", host() + "/page/pay");
        // setup() takes the activity to resumed, so its navigator already holds the web fragment
        // for /page/pay when tap looks it up.
        return Robolectric.buildActivity(ActionActivity.class, intent).setup();
    }

    /** Taps a link of the cashier page: the web view hands its bridge address to the app. */
    static void tap(ActionActivity a, String linkId) throws Exception {
        String html;
        // The HTML is read straight from the server with a plain URL stream, since only a link's
        // href is needed and the web view's DOM is not queried.
        try (InputStream in = new URL(host() + "/page/pay").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The pattern needs id followed directly by href in that order; a link written otherwise
        // makes the assertTrue below fail instead of tapping the wrong target.
        Matcher m = Pattern.compile("id=\"" + linkId + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(m.find());
        BaseWebFragment web = a.navigator.getWebFragment();
        // Attribute values escape & as &amp;, so it is decoded back before the URL is handed to
        // the fragment's own link handler.
        web.shouldOverrideUrlLoading(web.getWebView(), m.group(1).replace("&amp;", "&"));
        // Runs what the handler posted to the main looper; work finishing later is awaited by each
        // test itself.
        ShadowLooper.idleMainLooper();
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A PackageInfo with only the package name set is registered in the shadow package
        // manager, which is what the installed-app checks of the login screen look up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Intent nextStarted() {
        // Reads from the application's shadow, so it sees activities started through any of the
        // app's contexts; each call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void alipayCancelledEndsOnTheFailurePath() throws Exception {
        ActionActivity a = cashier().get();
        // The current fragment is kept before tapping so the test can show the navigator never
        // moved to another page.
        BaseFragment page = a.navigator.getCurrentFragment();
        tap(a, "zfbPay");
        // Nothing visible changes on this path, so the outcome is read from a log entry tagged
        // JSNavigator whose message is failed.
        waitUntil(() -> ShadowLog.getLogsForTag("JSNavigator").stream().anyMatch(l -> l.msg.equals("failed")));
        assertSame(page, a.navigator.getCurrentFragment());
    }

    @Test
    public void alipayPaidOpensTheReturnPageOnThePageThatPaid() throws Exception {
        // A first cashier is tapped on Baidu pay with no answer set; its page must stay put after
        // the second cashier's Alipay success, showing the result reaches only the activity that
        // paid.
        ActionActivity earlier = cashier().get();
        BaseFragment earlierPage = earlier.navigator.getCurrentFragment();
        tap(earlier, "baiduPay");

        // Set only after the first cashier's tap, so just the second cashier's Alipay call gets
        // the status 9000 answer.
        PayTask.setTestAnswer("resultStatus={9000};memo={};result={success=\"true\"}");
        ActionActivity a = cashier().get();
        BaseFragment page = a.navigator.getCurrentFragment();
        tap(a, "zfbPay");
        // A new current fragment marks the success path; the URL that fragment loaded is then
        // compared with returnUrl.
        waitUntil(() -> a.navigator.getCurrentFragment() != page);
        assertEquals(returnUrl(), a.navigator.getWebFragment().getUrl());
        assertSame(earlierPage, earlier.navigator.getCurrentFragment());
    }

    @Test
    public void baiduPayNotPaidShowsCancelled() throws Exception {
        ActionActivity a = cashier().get();
        BaseFragment page = a.navigator.getCurrentFragment();
        tap(a, "baiduPay");
        // The toast is read right after tap with no wait, so the Baidu result must arrive within
        // tap's single main-looper idle.
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertSame(page, a.navigator.getCurrentFragment());
    }

    @Test
    public void weChatPayHasNoAnswerUntilOneIsSetThenThePageLoadsTheReturnPage() throws Exception {
        ActionActivity a = cashier().get();
        tap(a, "weixinpay");
        // With no answer set the request is still recorded, carrying the prepay id taken from the
        // cashier page's pay command.
        PayReq req = (PayReq) WXAPIFactory.sentRequests.get(0);
        assertEquals("wx2016080100009", req.prepayId);
        assertNull(nextStarted());

        // Answer 0 applies only to requests sent from now on, so the link is tapped a second time;
        // that request answers through WXPayEntryActivity.
        WXAPIFactory.setTestPayAnswer(0);
        tap(a, "weixinpay");
        Intent answer = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry activity from the answer intent delivers the result; it must finish
        // itself afterwards.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        // Success here is the same web view loading the return page, not a new fragment as in the
        // Alipay case.
        waitUntil(() -> returnUrl().equals(shadowOf(a.navigator.getWebView()).getLastLoadedUrl()));
    }

    @Test
    public void thirdPartyButtonsShowForInstalledAppsAndACancelledQQLoginStaysOnTheLoginScreen() throws Exception {
        // With no packages installed, both third-party buttons are hidden.
        LoginActivity none = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.login_image_qq).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.login_image_wx).getVisibility());

        install("com.tencent.mobileqq");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View qq = login.findViewById(R.id.login_image_qq);
        assertEquals(View.VISIBLE, qq.getVisibility());
        qq.performClick();
        ShadowLooper.idleMainLooper();
        // The click must reach the QQ login call, which records the scope it was asked for; all is
        // expected.
        assertEquals("all", com.tencent.tauth.c_2.lastLoginScope);
        // No login answer follows, so the login screen must stay on LoginFragment and remain open.
        assertTrue(login.navigator.getCurrentFragment() instanceof LoginFragment);
        assertFalse(login.isFinishing());
    }

    @Test
    public void aGrantedWeChatLoginGoesThroughTheShopsThirdLogin() throws Exception {
        install("com.tencent.mm");
        // The code handed back by the WeChat login is what WXEntryActivity receives in the answer
        // intent.
        WXAPIFactory.setTestLoginAnswer("wx-code-10003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_image_wx).performClick();
        Intent answer = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

        // Building WXEntryActivity from that intent passes the code on to the app.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // token and profile from the WeChat api under the host, then the shop's thirdLogin: account
        // 10003 is bound to that WeChat user but has no mobile yet, so the login screen asks for one
        waitUntil(() -> login.navigator.getCurrentFragment() instanceof ThridBinderFragment);
        assertTrue(entry.isFinishing());
        // The binder fragment takes the account id and nickname from its arguments, filled from
        // the thirdLogin answer.
        assertEquals("10003", login.navigator.getCurrentFragment().getArguments().getString("userid"));
        assertEquals("微信用户", login.navigator.getCurrentFragment().getArguments().getString("nickname"));
    }

    @Test
    public void analyticsCallsLeaveTheScreenWorking() throws Exception {
        ActivityController<ActionActivity> c = cashier();
        BaseFragment page = c.get().navigator.getCurrentFragment();
        // Each link carries one analytics command of the cashier page; they are tapped back to
        // back with no waiting between them.
        for (String link : new String[]{"orderMade", "orderPaid", "payEvent", "timeBegin", "timeEnd"}) {
            tap(c.get(), link);
        }
        // Pause and resume put the activity through its lifecycle after the calls; it must stay
        // open on the same page.
        c.pause().resume();
        assertFalse(c.get().isFinishing());
        assertSame(page, c.get().navigator.getCurrentFragment());
    }

    @Test
    public void theAreaPickerShowsThatNoLocationWasFound() throws Exception {
        // The login cookie and a saved UserConfig for user 10001 are both in place before
        // ModifyActivity is built.
        CookieUtils.saveLoginState("token=10001", "");
        UserConfig config = new UserConfig();
        config.userId = "10001";
        config.username = "demo";
        new UserConfigStore().saveUserConfig(config);
        ModifyActivity a = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        // The fragment's view appears after setup, so the test waits before looking up the area
        // row inside it.
        waitUntil(() -> a.navigator.getCurrentFragment().getView() != null);
        a.navigator.getCurrentFragment().getView().findViewById(R.id.modify_userarea).performClick();
        waitUntil(() -> a.navigator.getCurrentFragment() instanceof ModifyUserAreaFragment
                && a.navigator.getCurrentFragment().getView() != null);
        ListView provinces = (ListView) a.navigator.getCurrentFragment().getView().findViewById(R.id.province_listView);
        // the first row is the location header
        ItemView gps = (ItemView) provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.head_gps_local);
        waitUntil(() -> gps.rightTextView.getText().toString().equals("获取地理位置失败"));
        // without a fix, tapping the row picks nothing: the picker stays
        gps.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.navigator.getCurrentFragment() instanceof ModifyUserAreaFragment);
    }

    @Test
    public void theBaiduChannelAsksBaiduInsteadOfTheShopsOwnCheck() throws Exception {
        // installed 0.9, older than the server's 1.0: the shop's own check would offer the update
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        AppInfo.getInstance().init(RuntimeEnvironment.getApplication());
        AppInfo.getInstance().channel = "baidu";
        // checks is a static counter, so the value before the build is kept and compared with
        // instead of zero.
        int baiduChecks = BDAutoUpdateSDK.checks.get();
        WapTabActivity a = MainScreenTest.buildMain().get();
        // Building the main screen must make exactly one Baidu check.
        assertEquals(baiduChecks + 1, BDAutoUpdateSDK.checks.get());
        waitUntil(() -> ((CustomFragmentTabHost) a.findViewById(android.R.id.tabhost)).getTabs().size() == 5);
        // Waiting for all five tabs lets the main screen finish loading before checking that no
        // dialog fragment tagged tag was added, though 0.9 is older than the server's version.
        assertNull(a.getFragmentManager().findFragmentByTag("tag"));
    }
}
