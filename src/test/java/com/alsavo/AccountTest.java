/*
 * Robolectric tests that drive the login, slide-verify and register screens against the HTTP
 * server at AppInfo's host. They read that server's record of sent codes and received requests to
 * check what reached it. Each test starts with a fresh EventBus default instance and a signed-out
 * app, and opens screens through open() so they are destroyed afterwards. Network answers are
 * awaited by polling with waitUntil(), which lets other threads run and drains the main looper.
 * Views are looked up in the navigator's current fragment, so most checks depend on which page the
 * activity shows.
 */
package com.alsavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.SlidetoVerifyActivity;
import com.alsavo.callbacks.UserConfigStore;
import com.alsavo.events.BundleWrapper;
import com.alsavo.events.Flag;
import com.alsavo.fragments.UrlFragment;
import com.alsavo.fragments.login.BinderCurAccountFragment;
import com.alsavo.fragments.login.ThridBinderFragment;
import com.alsavo.fragments.login.LoginFragment;
import com.alsavo.fragments.login.RegisterFragment;
import com.alsavo.modem.UserConfig;
import com.alsavo.request.LoginRequest;
import com.alsavo.views.UserLayout;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.EditTextItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens: login (LoginActivity), slide-to-verify, register with SMS and voice codes,
 * third-party login and binding, and the session the login leaves. The stand-in server must be
 * running (build/with-server.sh); its demo account is demo / 13800000001, password demo123.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Every screen opened by open(). Tests that need a second login call closeScreens() themselves
     * to destroy the first screen early.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    /** Earlier tests' screens stay registered on the default bus; each test starts signed out. */
    @Before
    public void fresh() throws Exception {
        // Clearing the static default lets EventBus.getDefault() create a new bus, so subscribers
        // left by earlier tests get no events.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        CookieUtils.clearLoginState();
        AppInfo.getInstance().setUserId("");
    }

    /** Destroys the screens (a login page stays registered on the bus until then). */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            // Takes each screen through the rest of its lifecycle, in order, up to destroy.
            c.pause().stop().destroy();
        }
        // Cleared so that the @After run following a mid-test closeScreens() does not destroy the
        // same screens twice.
        started.clear();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each sleeping 50 ms of real time for work on other threads and then
        // running 100 ms of main-looper time. After 100 rounds the next unmet check fails with
        // "timed out".
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 100);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static void settle() {
        // Five rounds of 100 ms of main-looper time, for fragment transactions and other work
        // posted after a click.
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test clicks.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        settle();
        return c.get();
    }

    LoginActivity login() {
        return open(LoginActivity.class, null);
    }

    static BaseFragment page(BaseActivity a) {
        return a.navigator.getCurrentFragment();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(BaseActivity a, int id) {
        // Searches only the current fragment's views; the bar buttons on the activity are found
        // through the activity instead.
        return (V) page(a).getView().findViewById(id);
    }

    static void type(LoginActivity a, String user, String pass) {
        ((EditText) view(a, R.id.login_username_et)).setText(user);
        ((EditText) view(a, R.id.login_pass_et)).setText(pass);
    }

    static void toastIs(String text) throws InterruptedException {
        // Matches only the latest toast, so a test expecting the same text twice resets
        // ShadowToast in between.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the stand-in server answers at a test path. */
    static JSONObject server(String path) throws Exception {
        // Uses the app's own host so the test reads the same server the screens talk to; the whole
        // body is read as UTF-8 JSON.
        try (InputStream in = new URL(AppInfo.getInstance().getHost() + "/" + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The codes the server has "sent" to the mobile, oldest first. */
    static JSONArray outbox(String mobile) throws Exception {
        return server("_stub/outbox?mobile=" + mobile).getJSONArray("sent");
    }

    /** Whether the server has had a request starting so ("POST /api/setUserInfo"). */
    static boolean serverSaw(String request) {
        try {
            // Checks each logged request by prefix. Any failure is rethrown unchecked, because the
            // BooleanSupplier lambdas given to waitUntil() cannot throw checked exceptions.
            JSONArray seen = server("_stub/requests").getJSONArray("requests");
            for (int i = 0; i < seen.length(); i++) {
                if (seen.getString(i).startsWith(request)) return true;
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ login

    /** Counts the "logged in, reload" events the login answer posts. */
    public static class FlagCounter {
        int count;

        /**
         * The greenrobot bus calls public methods named onEvent by their parameter type, here once
         * for every Flag posted.
         */
        public void onEvent(Flag flag) {
            count++;
        }
    }

    /** The login succeeds once: the session is where the app reads it, the account is saved. */
    @Test
    public void loginStoresTheSession() throws Exception {
        LoginActivity a = login();
        FlagCounter flags = new FlagCounter();
        // Registered after the screen opened, so only events from this login are counted.
        EventBus.getDefault().register(flags);
        type(a, "demo", "demo123");
        view(a, R.id.login_btn).performClick();
        waitUntil(a::isFinishing);
        // Settles after the finish so that a second Flag, if one were posted, would be counted
        // before the check.
        settle();
        assertEquals(1, flags.count);

        assertTrue(AppInfo.getInstance().isLoggedIn());
        assertEquals("10001", AppInfo.getInstance().getUserId());
        // The user id must reach the request headers as well as AppInfo.
        assertEquals("10001", AppInfo.getInstance().getHeaders(a).get("appUserId"));
        UserConfig saved = new UserConfigStore().findUser("10001");
        assertEquals("demo", saved.username);
        // The profile upload can arrive after the screen has finished, so the test polls for it.
        waitUntil(() -> serverSaw("POST /api/setUserInfo"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity a = login();
        type(a, "demo", "wrong99");
        view(a, R.id.login_btn).performClick();
        toastIs("用户名或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(AppInfo.getInstance().isLoggedIn());
        // The login button must be usable again after a refused answer.
        assertTrue(view(a, R.id.login_btn).isClickable());
    }

    @Test
    public void afterTwoFailuresTheSlideGatesTheNextTry() throws Exception {
        LoginActivity a = login();
        for (int i = 0; i < 2; i++) {
            // Reset so the second wait sees the second toast instead of matching the first one.
            ShadowToast.reset();
            type(a, "demo", "wrong99");
            view(a, R.id.login_btn).performClick();
            toastIs("用户名或密码错误");
        }
        type(a, "demo", "demo123");
        view(a, R.id.login_btn).performClick();
        // The third try, after two refusals, opens the slide check for a result instead of sending
        // the login.
        Intent slide = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SlidetoVerifyActivity.class.getName(), slide.getComponent().getClassName());

        SlidetoVerifyActivity verify = open(SlidetoVerifyActivity.class, slide);
        SeekBar bar = verify.findViewById(R.id.myseek);
        // A progress of 60 leaves the check open; 85 finishes it with result code 5.
        bar.setProgress(60);
        assertFalse(verify.isFinishing());
        bar.setProgress(85);
        assertTrue(verify.isFinishing());
        assertEquals(5, shadowOf(verify).getResultCode());

        // Handing that result back to the login screen lets the held login go through.
        shadowOf(a).receiveResult(slide, 5, null);
        waitUntil(a::isFinishing);
        assertEquals("10001", AppInfo.getInstance().getUserId());
    }

    @Test
    public void savedAccountsDropDownFillsTheForm() throws Exception {
        // Before any account is saved, the drop-down arrow is hidden.
        assertEquals(View.GONE, view(login(), R.id.show_image).getVisibility());
        UserConfigStore store = new UserConfigStore();
        for (String name : new String[]{"demo", "vip"}) {
            UserConfig c = new UserConfig();
            c.username = name;
            c.pass = name + "-pass";
            // Saved straight into the store. The register page is then opened and left with back,
            // so the login page shows again with both accounts.
            store.saveUserConfig(c);
        }
        LoginActivity a = registerPage();
        back(a);
        UserLayout users = view(a, R.id.userlayout);
        assertEquals(2, users.getChildCount());
        // A height of 0 means the list starts collapsed.
        assertEquals(0, users.getLayoutParams().height);

        view(a, R.id.show_image).performClick();
        // The arrow expands the list, and the wait covers its animation.
        waitUntil(users::getisItemShow);
        assertTrue(users.getLayoutParams().height > 0);

        // Picking the second entry fills both fields from it and folds the list back to height 0.
        users.getChildAt(1).performClick();
        assertEquals("vip", ((EditText) view(a, R.id.login_username_et)).getText().toString());
        assertEquals("vip-pass", ((EditText) view(a, R.id.login_pass_et)).getText().toString());
        waitUntil(() -> !users.getisItemShow());
        assertEquals(0, users.getLayoutParams().height);
    }

    @Test
    public void forgotPasswordOpensItsPage() throws Exception {
        LoginActivity a = login();
        view(a, R.id.login_forget_pass).performClick();
        settle();
        // The link opens a web page inside the app; its url argument is fetched to check the
        // page's title.
        assertTrue(page(a) instanceof UrlFragment);
        String url = page(a).getArguments().getString("url");
        assertTrue(url.endsWith("/user/findpassword"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>找回密码</title>"));
        }
    }

    static void back(BaseActivity a) {
        // Only the key-down event is sent, straight to onKeyDown.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Back from the register page shows the login page's own bar again; its close button leaves. */
    @Test
    public void closeLeavesTheLoginScreen() {
        LoginActivity a = registerPage();
        // The register page hides the login page's close button.
        assertEquals(View.GONE, a.findViewById(R.id.rightButton).getVisibility());
        back(a);
        assertTrue(page(a) instanceof LoginFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rightButton).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.leftButton).getVisibility());
        a.findViewById(R.id.rightButton).performClick();
        assertTrue(a.isFinishing());
        // Leaving this way does not sign in.
        assertFalse(AppInfo.getInstance().isLoggedIn());
    }

    @Test
    public void emptyFieldsAreNotSent() throws Exception {
        LoginActivity a = login();
        type(a, "demo", "");
        view(a, R.id.login_btn).performClick();
        // The empty-field check is local, so the toast is there at once without waiting, and no
        // slide check is started.
        assertEquals("账户密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The login body: the password as Base64("acme" + password), the app's user and client type. */
    @Test
    public void theLoginBodyCarriesTheSignedPassword() throws Exception {
        // Built directly, without sending anything, to check the request body.
        JSONObject body = new LoginRequest("demo", "demo123").buildParams();
        // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks, so a
        // wrapped encoding decodes too.
        assertEquals("acmedemo123", new String(Base64.getMimeDecoder().decode(body.getString("password")), StandardCharsets.UTF_8));
        assertEquals("demo", body.getString("username"));
        assertEquals(35, body.getInt("usertype"));
        assertEquals("4", body.getString("type"));
    }

    // ------------------------------------------------------------------ register

    static String newMobile() {
        // "139" followed by the last eight digits of the current time in ms, zero padded: 1234567
        // gives 13901234567, so each run registers a mobile unlikely to exist yet.
        return "139" + String.format("%08d", System.currentTimeMillis() % 100000000L);
    }

    LoginActivity registerPage() {
        LoginActivity a = login();
        // The bar's left button opens the register page.
        a.findViewById(R.id.leftButton).performClick();
        settle();
        assertTrue(page(a) instanceof RegisterFragment);
        return a;
    }

    static EditText field(LoginActivity a, int id) {
        return ((EditTextItem) view(a, id)).getInputEditText();
    }

    static TextView codeButton(LoginActivity a) {
        return view(a, R.id.register_mobile_num);
    }

    /** Asks for an SMS code and waits until the button counts down; the code the server sent. */
    static String askForCode(LoginActivity a, String mobile) throws Exception {
        field(a, R.id.register_phone_num_et).setText(mobile);
        codeButton(a).performClick();
        // The label only ends this way while counting down, which starts after the server accepts
        // the request; the first code in the outbox is returned.
        waitUntil(() -> codeButton(a).getText().toString().endsWith("后重发"));
        return outbox(mobile).getJSONObject(0).getString("code");
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        String mobile = newMobile();
        LoginActivity a = registerPage();
        String code = askForCode(a, mobile);
        assertEquals("sms", outbox(mobile).getJSONObject(0).getString("kind"));
        field(a, R.id.register_mobile_num_et).setText(code);
        field(a, R.id.register_pass_et).setText("new12345");
        // The agreement box must be ticked before register becomes clickable.
        view(a, R.id.register_agreement_check).performClick();
        view(a, R.id.register_btn).performClick();
        waitUntil(a::isFinishing);
        assertTrue(AppInfo.getInstance().isLoggedIn());
        String userId = AppInfo.getInstance().getUserId();
        assertFalse(userId.isEmpty());
        // The new account is saved with the mobile as its username.
        assertEquals(mobile, new UserConfigStore().findUser(userId).username);

        // Destroys the register screen and signs out, then logs in with the mobile and new
        // password to reach the same user id.
        closeScreens();
        CookieUtils.clearLoginState();
        LoginActivity again = login();
        type(again, mobile, "new12345");
        view(again, R.id.login_btn).performClick();
        waitUntil(again::isFinishing);
        assertEquals(userId, AppInfo.getInstance().getUserId());
    }

    /** The seconds the code button shows while it counts down ("59s 后重发"). */
    static int secondsLeft(LoginActivity a) {
        String label = codeButton(a).getText().toString();
        assertTrue(label, label.matches("\\d+s 后重发"));
        // Checks the whole label's form first, then parses the digits before the first s.
        return Integer.parseInt(label.substring(0, label.indexOf('s')));
    }

    @Test
    public void theCodeButtonCountsDown() throws Exception {
        LoginActivity a = registerPage();
        askForCode(a, newMobile());
        int left = secondsLeft(a);
        // The range 58 to 60 allows for the time spent between the click and this read.
        assertTrue(left >= 58 && left <= 60);
        assertFalse(codeButton(a).isClickable());
        // 30 s of looper time takes exactly 30 off the count, and the button stays disabled.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(left - 30, secondsLeft(a));
        assertFalse(codeButton(a).isClickable());
        // Another 31 s ends the 60 s countdown, and the button is enabled again, now offering a
        // voice code.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("试试语音验证码", codeButton(a).getText().toString());
        assertTrue(codeButton(a).isClickable());
    }

    @Test
    public void theSecondRequestIsAVoiceCode() throws Exception {
        String mobile = newMobile();
        LoginActivity a = registerPage();
        askForCode(a, mobile);
        // Ends the countdown so that the second click asks for the voice code.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        codeButton(a).performClick();
        waitUntil(() -> codeButton(a).getText().toString().startsWith("电话拨打中"));
        assertFalse(codeButton(a).isClickable());
        // The outbox holds both sends in order, the second one of kind voice.
        assertEquals(2, outbox(mobile).length());
        assertEquals("voice", outbox(mobile).getJSONObject(1).getString("kind"));
    }

    /** A code refused by the server (the mobile has an account) shows why and frees the button. */
    @Test
    public void aRefusedCodeRequestFreesTheButton() throws Exception {
        LoginActivity a = registerPage();
        // The demo account's mobile already has an account, so the server refuses the code.
        field(a, R.id.register_phone_num_et).setText("13800000001");
        codeButton(a).performClick();
        // Disabled at once while the request is pending, before any answer.
        assertFalse(codeButton(a).isClickable());
        toastIs("该手机号已注册");
        assertTrue(codeButton(a).isClickable());
    }

    @Test
    public void registerChecksItsFields() throws Exception {
        LoginActivity a = registerPage();
        // Seven digits fail the local length check before any request is sent.
        field(a, R.id.register_phone_num_et).setText("1390000");
        codeButton(a).performClick();
        assertEquals("手机长度不对", ShadowToast.getTextOfLatestToast());

        field(a, R.id.register_phone_num_et).setText("13900000000");
        field(a, R.id.register_mobile_num_et).setText("123456");
        field(a, R.id.register_pass_et).setText("12345");
        view(a, R.id.register_btn).performClick();
        // Register stays disabled until the agreement box is ticked.
        assertFalse(view(a, R.id.register_btn).isClickable());
        view(a, R.id.register_agreement_check).performClick();
        assertTrue(view(a, R.id.register_btn).isClickable());
        view(a, R.id.register_btn).performClick();
        // A five-character password fails the six-character minimum, and the screen stays open.
        assertEquals("密码最小长度6位", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    // ------------------------------------------------------------------ third-party accounts
    // (the buttons and the QQ and WeChat stand-ins' answers: ThirdPartyTest)

    /** A new third-party account binds to the demo account; its next login goes straight in. */
    @Test
    public void aNewThirdPartyAccountIsBoundToAnExistingOne() throws Exception {
        LoginActivity a = login();
        Bundle answer = new Bundle();
        answer.putString("loginType", "1");
        // A time-based openid makes this account new to the server on each run.
        answer.putString("openid", "qq-openid-" + System.currentTimeMillis());
        answer.putString("nickname", "QQ新朋友");
        answer.putString("gender", "1");
        // what the QQ user-info answer posts (QQUserInfoListener)
        EventBus.getDefault().post(new BundleWrapper(new Bundle(answer)));
        // A new third-party account is sent to the page that binds it to an existing account.
        waitUntil(() -> page(a) instanceof BinderCurAccountFragment);
        settle();
        assertEquals("QQ新朋友", ((TextView) view(a, R.id.thrid_nickname_tv)).getText().toString());

        View bind = view(a, R.id.bind_btn);
        ((EditText) view(a, R.id.bind_username_et)).setText("1380000");
        // A seven-digit number keeps bind disabled; a full mobile plus a password enables it.
        assertFalse(bind.isClickable());
        ((EditText) view(a, R.id.bind_username_et)).setText("13800000001");
        ((EditText) view(a, R.id.bind_userpass_et)).setText("demo123");
        assertTrue(bind.isClickable());
        bind.performClick();
        waitUntil(a::isFinishing);
        assertTrue(AppInfo.getInstance().isLoggedIn());
        assertEquals("10001", AppInfo.getInstance().getUserId());

        closeScreens();
        CookieUtils.clearLoginState();
        LoginActivity again = login();
        // The same answer a second time logs straight in: the screen finishes without leaving the
        // login page.
        EventBus.getDefault().post(new BundleWrapper(new Bundle(answer)));
        waitUntil(again::isFinishing);
        assertTrue(page(again) instanceof LoginFragment);
        assertEquals("10001", AppInfo.getInstance().getUserId());
    }
    /** A returning third-party account without a mobile is asked for one; then it logs in with it. */
    @Test
    public void aReturningThirdPartyAccountWithNoMobileBindsOne() throws Exception {
        Bundle answer = new Bundle();
        // Type 2, with a fresh openid on each run.
        answer.putString("loginType", "2");
        answer.putString("openid", "wx-openid-" + System.currentTimeMillis());
        answer.putString("nickname", "微信新朋友");
        LoginActivity first = login();
        // On first sight the bind page opens and is closed unused, so the second answer meets an
        // account the server already knows.
        EventBus.getDefault().post(new BundleWrapper(new Bundle(answer)));
        waitUntil(() -> page(first) instanceof BinderCurAccountFragment);
        closeScreens();

        LoginActivity a = login();
        EventBus.getDefault().post(new BundleWrapper(new Bundle(answer)));
        // The second time, the account is known but has no mobile, so the page asking for a mobile
        // and password opens instead.
        waitUntil(() -> page(a) instanceof ThridBinderFragment);
        settle();
        String mobile = newMobile();
        // The code comes from the server's outbox for the new mobile.
        field(a, R.id.register_mobile_num_et).setText(askForCode(a, mobile));
        field(a, R.id.register_pass_et).setText("wx123456");
        view(a, R.id.register_agreement_check).performClick();
        view(a, R.id.register_btn).performClick();
        waitUntil(a::isFinishing);
        String userId = AppInfo.getInstance().getUserId();
        assertTrue(AppInfo.getInstance().isLoggedIn());

        closeScreens();
        CookieUtils.clearLoginState();
        LoginActivity again = login();
        // A third answer now logs in to the user created by that registration.
        EventBus.getDefault().post(new BundleWrapper(new Bundle(answer)));
        waitUntil(again::isFinishing);
        assertEquals(userId, AppInfo.getInstance().getUserId());
    }
}
