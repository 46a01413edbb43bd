/*
 * Drives the settings screens, the profile editor and the shopping-preference picker under
 * Robolectric against the server at AppInfo's host, asserting on fragments, row texts, toasts,
 * started intents and the server's copy of the user. Every test begins signed in through signIn,
 * then builds an activity with settings() or profile() and moves through it with click, back and
 * leftButton, each of which drains the main looper with settle. Server answers arrive in their own
 * time, so checks on them go through waitFor, which polls a condition while advancing the looper.
 * State outlives a test: the password test records its change in the static field, and the about
 * test clears the update manager's cached answer in a finally block.
 */
package com.alsavo;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.activity.CameraActivity;
import com.alsavo.activity.IntroduceActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.ModifyActivity;
import com.alsavo.activity.SettingActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.callbacks.UserConfigStore;
import com.alsavo.database.Region;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeHolder;
import com.alsavo.events.Flag;
import com.alsavo.fragments.UrlFragment;
import com.alsavo.fragments.modify.ModifyFragment;
import com.alsavo.fragments.setting.AboutUsFragment;
import com.alsavo.fragments.setting.AccountFragment;
import com.alsavo.fragments.setting.GeneralFragment;
import com.alsavo.fragments.setting.PayPassFragment;
import com.alsavo.property.UpdateManager2;
import com.alsavo.usercenter.userpreference.UserPreferecesActivity;
import com.b5m.common.device.AppInfo;
import com.b5m.core.activity.BaseActivity;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.core.views.ToggleButton;
import com.b5m.message.PushService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (SettingActivity and its pages), the profile (ModifyActivity) and the shopping
 * preferences, signed in as the stand-in server's "setting" account (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** The account's password on the stand-in server: the password test changes it. */
    static String password = "set12345";

    /** Signs in through the app's own login page, which keeps the session and saves the account's entry. */
    @Before
    public void signIn() throws Exception {
        // setup() runs the activity through create, start and resume so its views exist before
        // typing; AccountTest.type fills in the account name and the current value of password.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        AccountTest.type(login.get(), "setting", password);
        AccountTest.view(login.get(), R.id.login_btn).performClick();
        // Sign-in counts as done once the login page finishes itself; if the server never accepts
        // the credentials, waitFor fails with "timed out".
        waitFor(login.get()::isFinishing);
        // The controller is torn down so the login activity does not linger into the test body.
        login.pause().stop().destroy();
    }

    /** Lets the main looper (animations, posts) and the app's requests run until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of 100 ms looper time plus 50 ms of real sleep, so about 10 s of
        // simulated clock and 5 s of wall time before giving up. The real sleep gives the app's
        // request threads time to answer, since only the main looper is driven here.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits for the next activity start recorded for a and returns it; the one-element array
     * carries the value out of the lambda, which cannot assign a local. getNextStartedActivity
     * removes the intent it returns, so a later call sees the following start.
     */
    static Intent nextStarted(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Advances the main looper a fixed 10 × 100 ms = 1 s, enough for fragment transactions and
     * short animations but not for a server reply; steps that need one use waitFor.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * The fragment on top of the activity's navigator; view, click and right all look ids up
     * inside its view, so a row on a page that has been replaced is not found.
     */
    static BaseFragment page(BaseActivity a) {
        return a.navigator.getCurrentFragment();
    }

    static View view(BaseActivity a, int id) {
        return page(a).getView().findViewById(id);
    }

    static void click(BaseActivity a, int id) throws Exception {
        view(a, id).performClick();
        settle();
    }

    /**
     * Reads the right-hand text of an ItemView row, where rows show values such as the bound phone
     * state or the version; it throws ClassCastException if id is not an ItemView.
     */
    static String right(BaseActivity a, int id) {
        return ((ItemView) view(a, id)).rightTextView.getText().toString();
    }

    /**
     * Sends the back key straight to onKeyDown rather than onBackPressed, then settles so the
     * navigator has popped the page before the next check.
     */
    static void back(BaseActivity a) throws Exception {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The bar's left button: save on the profile and its edit pages. */
    static void leftButton(BaseActivity a) throws Exception {
        a.findViewById(R.id.leftButton).performClick();
        settle();
    }

    /**
     * Fills the change-password fields in the order old, new, confirm; the tests check the save
     * button's enabled state after each call.
     */
    static void type(BaseActivity a, String old, String neu, String verify) {
        ((EditText) view(a, R.id.et_old_pwd)).setText(old);
        ((EditText) view(a, R.id.et_new_pwd)).setText(neu);
        ((EditText) view(a, R.id.et_verify_pwd)).setText(verify);
    }

    /** The account as the stand-in server has it now. */
    static JSONObject serverUser() throws Exception {
        // Asks the server directly, bypassing the app, so assertions see what was really stored;
        // the body names user id 10004, the id the avatar test also looks up locally.
        HttpURLConnection c = (HttpURLConnection) new URL(AppInfo.getInstance().getHost() + "/userInfo/getUserInfo").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"userid\":\"10004\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Only the data object of the reply is returned; readAllBytes takes the whole body
            // before parsing.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    static SettingActivity settings() throws Exception {
        // setup reaches onResume; the extra settle lets the first page's fragment transaction
        // commit so page(a) is not null.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        return a;
    }

    /**
     * EventBus subscriber that keeps each event in arrival order; the bus matches the public
     * onEvent methods by parameter type, so only these three event types are recorded.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        public void onEvent(CodeCount e) { events.add(e); }

        public void onEvent(CodeHolder e) { events.add(e); }

        public void onEvent(Flag e) { events.add(e); }
    }

    @Test
    public void eachSettingsRowOpensItsScreen() throws Exception {
        final SettingActivity a = settings();
        assertEquals("设置", ((TextView) a.findViewById(R.id.bar_title)).getText().toString());

        click(a, R.id.settings_item_account);
        assertTrue(page(a) instanceof AccountFragment);
        // The account row's value comes from the server and is polled; the phone and pay-password
        // rows are read only after it appears.
        waitFor(() -> "13800000004".equals(right(a, R.id.settings_item_account)));
        assertEquals("已绑定", right(a, R.id.settings_item_phone));
        View phone = view(a, R.id.settings_item_phone);
        // The value text must start in the right half of the row, which catches it being laid out
        // against the label on the left.
        assertTrue(phone.findViewById(R.id.item_right_tv).getLeft() > phone.getWidth() / 2);
        assertEquals("未绑定", right(a, R.id.settings_item_pay_pass));
        click(a, R.id.settings_item_pay_pass);
        assertTrue(page(a) instanceof PayPassFragment);
        // Clicking the same id again works because the pay-password page has its own row with that
        // id, which opens the web page.
        click(a, R.id.settings_item_pay_pass);
        assertTrue(page(a) instanceof UrlFragment);
        assertTrue(page(a).getArguments().getString("url").endsWith("/user/setPayPwd"));
        // Three backs pop the web page, the pay-password page and the account page, returning to
        // the settings list for the next row.
        back(a);
        back(a);
        back(a);

        click(a, R.id.settings_item_person);
        assertTrue(page(a) instanceof ModifyFragment);
        back(a);
        // After leaving the profile, the bar's left button, which saves there, must be hidden
        // again on the settings list.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.leftButton).getVisibility());
        click(a, R.id.settings_item_ty);
        assertTrue(page(a) instanceof GeneralFragment);
        back(a);
        click(a, R.id.settings_item_about);
        assertTrue(page(a) instanceof AboutUsFragment);
    }

    @Test
    public void quitSignsOutAndGoesToTheFirstTab() throws Exception {
        SettingActivity a = settings();
        Recorder recorder = new Recorder();
        // Registered only around the click so events from signIn are not counted; the finally
        // block unregisters even if the click throws.
        EventBus.getDefault().register(recorder);
        try {
            click(a, R.id.settings_item_quit);
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        Intent next = nextStarted(a);
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("tabId"));
        assertFalse(AppInfo.getInstance().isLoggedIn());
        // Sign-out posts exactly three events, a CodeCount first and a Flag last; the middle one's
        // type is not checked.
        assertEquals(3, recorder.events.size());
        assertTrue(recorder.events.get(0) instanceof CodeCount);
        assertTrue(recorder.events.get(2) instanceof Flag);
    }

    /**
     * Opens the account page and then its change-password row, leaving that page on top of the
     * navigator.
     */
    static SettingActivity changePasswordPage() throws Exception {
        SettingActivity a = settings();
        click(a, R.id.settings_item_account);
        click(a, R.id.settings_item_changepass);
        return a;
    }

    @Test
    public void changingThePasswordWithTheOldOneSignsOut() throws Exception {
        SettingActivity a = changePasswordPage();
        type(a, password, "new12345", "new12345");
        assertTrue(view(a, R.id.btn_sava_change).isEnabled());
        view(a, R.id.btn_sava_change).performClick();
        Intent next = nextStarted(a);
        // Set right after the server has accepted the change and before the assertions below, so
        // signIn in later tests uses the new password even if one of them fails.
        password = "new12345";
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("tabId"));
        assertFalse(AppInfo.getInstance().isLoggedIn());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        SettingActivity a = changePasswordPage();
        type(a, "wrong123", "other123", "other123");
        view(a, R.id.btn_sava_change).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the refused change neither signs out nor leaves the page.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(AppInfo.getInstance().isLoggedIn());
    }

    @Test
    public void saveNeedsSixToTwentyCharactersAndTheSameNewPasswordTwice() throws Exception {
        SettingActivity a = changePasswordPage();
        View save = view(a, R.id.btn_sava_change);
        assertFalse(save.isEnabled());
        // Five characters is one below the minimum of six, and the 21-character value below is one
        // above the maximum of twenty; both keep save disabled although the two new fields match.
        type(a, "set12345", "12345", "12345");
        assertFalse(save.isEnabled());
        type(a, "set12345", "123456789012345678901", "123456789012345678901");
        assertFalse(save.isEnabled());
        // Lengths in range enable the button even when the two new values differ; the mismatch is
        // caught only on click, by a toast.
        type(a, "set12345", "new12345", "new54321");
        assertTrue(save.isEnabled());
        save.performClick();
        settle();
        assertEquals("请确认新密码一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generalSwitchesPushAndQuietHours() throws Exception {
        final SettingActivity a = settings();
        click(a, R.id.settings_item_ty);
        // The starting states are read, not assumed, so the test passes whichever way earlier runs
        // left them and asserts only that each switch flipped.
        final boolean pushWas = PushService.isPushEnabled(a);
        final boolean quietWas = PreferenceStore.getBoolean("quiet");
        assertEquals(quietWas, toggle(a, R.id.quiet_toggle).isToggleOn());

        toggle(a, R.id.quiet_toggle).performClick();
        waitFor(() -> PreferenceStore.getBoolean("quiet") != quietWas);
        toggle(a, R.id.push_toggle).performClick();
        waitFor(() -> PushService.isPushEnabled(a) != pushWas);

        // Leaving and reopening rebuilds the page, so the final checks show the toggles are drawn
        // from the stored values, not from the old views.
        back(a);
        click(a, R.id.settings_item_ty);
        assertEquals(!quietWas, toggle(a, R.id.quiet_toggle).isToggleOn());
        assertEquals(!pushWas, toggle(a, R.id.push_toggle).isToggleOn());
    }

    /**
     * Each toggle sits inside its row under the shared id toggle_item_button, so it is looked up
     * within the row named by id.
     */
    static ToggleButton toggle(BaseActivity a, int id) {
        return (ToggleButton) view(a, id).findViewById(R.id.toggle_item_button);
    }

    @Test
    public void aboutOffersANewerVersionAndOpensTheIntroAndTheProtocol() throws Exception {
        // installed 0.9, the server's latest is 1.0 (data/appversion.json)
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "0.9";
        // init is called after the package info is altered, so what it reads from there sees 0.9.
        AppInfo.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            final SettingActivity a = settings();
            click(a, R.id.settings_item_about);
            // The newer-version text appears only once the update check answers, hence the poll
            // for a non-empty value.
            waitFor(() -> right(a, R.id.check4update_itemview).length() > 0);
            assertEquals("最新版本v1.0", right(a, R.id.check4update_itemview));
            assertTrue(((TextView) view(a, R.id.apk_version)).getText().toString().startsWith("v"));
            click(a, R.id.check4update_itemview);
            // The update dialog is found by the tag it is shown under and must be attached to the
            // activity, not just created.
            Fragment dialog = a.getFragmentManager().findFragmentByTag("tag");
            assertTrue(dialog instanceof DialogFragment && dialog.isAdded());

            ((DialogFragment) dialog).dismiss();
            click(a, R.id.settings_item_news);
            // The intro is a separate activity, so it shows up as a started intent rather than as
            // a page.
            assertEquals(IntroduceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            click(a, R.id.settings_item_protocol);
            assertTrue(page(a) instanceof UrlFragment);
            assertTrue(page(a).getArguments().getString("url").endsWith("/user/protocol"));
        } finally {
            // the update manager keeps its answer for the app's life: forget it for the other tests
            for (String name : new String[]{"hasUpdate", "remoteVersion"}) {
                Field f = UpdateManager2.class.getDeclaredField(name);
                f.setAccessible(true);
                // hasUpdate goes back to false and remoteVersion to null.
                f.set(UpdateManager2.getInstance(), name.equals("hasUpdate") ? false : null);
            }
        }
    }

    static void waitForProfile(final BaseActivity a) throws Exception {
        // The profile is ready once both the nickname row and the first preference tag have text;
        // the two come from server replies that may arrive in either order.
        waitFor(() -> right(a, R.id.modify_nickname).length() > 0 && ((TextView) view(a, R.id.tv1)).length() > 0);
    }

    static ModifyActivity profile() throws Exception {
        ModifyActivity a = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        waitForProfile(a);
        return a;
    }

    @Test
    public void profileEditsAreSavedAndShownOnReopening() throws Exception {
        final SettingActivity a = settings();
        click(a, R.id.settings_item_person);
        waitForProfile(a);
        // Values the server holds for the account before the edits below.
        assertEquals("男", right(a, R.id.modify_gender));
        assertEquals("广东省 深圳市", right(a, R.id.modify_userarea));

        // The nickname row opens an edit page whose text field reuses the id modify_nickname;
        // leftButton saves it and returns to the profile.
        click(a, R.id.modify_nickname);
        ((EditText) view(a, R.id.modify_nickname)).setText("小宝");
        leftButton(a);
        assertEquals("小宝", right(a, R.id.modify_nickname));

        click(a, R.id.modify_gender);
        click(a, R.id.modify_gender_female);
        assertEquals("女", right(a, R.id.modify_gender));

        // only the year changes: month and day stay those of 1992-08-15
        click(a, R.id.modify_birth);
        ListView years = (ListView) view(a, R.id.year_listview);
        // The position of 2000 is its offset from the list's first year: with a list starting at
        // 1900 it would be 100.
        int pos = 2000 - (Integer) years.getAdapter().getItem(0);
        years.performItemClick(null, pos, pos);
        leftButton(a);
        assertEquals("2000-8-15", right(a, R.id.modify_birth));

        click(a, R.id.modify_userarea);
        ListView provinces = (ListView) view(a, R.id.province_listView);
        // Starts at position 1, so position 0 is never clicked; every row whose name matches is
        // clicked.
        for (int i = 1; i < provinces.getCount(); i++) {
            if (((Region) provinces.getItemAtPosition(i)).name.equals("浙江省")) provinces.performItemClick(null, i, i);
        }
        settle();
        ListView cities = (ListView) view(a, R.id.city_listView);
        // Position 1 of the city list must be the expected city, which is then clicked.
        assertEquals("杭州市", ((Region) cities.getItemAtPosition(1)).name);
        cities.performItemClick(null, 1, 1);
        settle();
        assertEquals("浙江省 杭州市", right(a, R.id.modify_userarea));

        PreferenceStore.putString("userinfo", "[]"); // as after a WeChat or QQ sign-in: no saved account entry
        leftButton(a);
        // Saving waits for the server and then leaves the profile, so the test waits until another
        // page is on top before reopening it.
        waitFor(() -> !(page(a) instanceof ModifyFragment));
        click(a, R.id.settings_item_person);
        waitForProfile(a);
        // Reopening reloads from the server, so these values show the edits were stored, not just
        // displayed.
        assertEquals("小宝", right(a, R.id.modify_nickname));
        assertEquals("女", right(a, R.id.modify_gender));
        assertEquals("2000-8-15", right(a, R.id.modify_birth));
        assertEquals("浙江省 杭州市", right(a, R.id.modify_userarea));
    }

    @Test
    public void aBirthdayPastTheMonthsLastDayBecomesThatDay() throws Exception {
        final ModifyActivity a = profile();
        click(a, R.id.modify_birth);
        ListView years = (ListView) view(a, R.id.year_listview);
        int pos = 2000 - (Integer) years.getAdapter().getItem(0);
        years.performItemClick(null, pos, pos);
        ((AdapterView<?>) view(a, R.id.day_gridview)).performItemClick(null, 30, 30);
        ((AdapterView<?>) view(a, R.id.month_listview)).performItemClick(null, 1, 1);
        // Year 2000, a late day (grid position 30) and then the month at list position 1 are
        // picked in that order; the saved date must have its day clamped to 29, the last day of
        // that February in the leap year 2000.
        leftButton(a);
        assertEquals("2000-2-29", right(a, R.id.modify_birth));
    }

    @Test
    public void anAvatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        final ModifyActivity a = profile();
        click(a, R.id.modify_user_icon);
        // The avatar source dialog is found by its tag; its take-photo button starts the camera
        // activity.
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("photoDialog");
        dialog.getView().findViewById(R.id.take_photo).performClick();
        settle();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera activity is built from the recorded intent only so its lifecycle runs; its
        // result is delivered by hand below.
        Robolectric.buildActivity(CameraActivity.class, camera).setup();

        File photo = new File(a.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the camera result carrying the saved 64 × 64 red PNG's Uri, as the profile
        // would get it back from the camera.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop request names its output file in EXTRA_OUTPUT; writing the PNG there does the
        // crop screen's work, and the empty result then lets the profile read it.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        settle();

        leftButton(a);
        waitFor(a::isFinishing);
        // Both the server record and the locally stored user for 10004 must point at the uploaded
        // avatar path.
        assertTrue(serverUser().getString("headImage").contains("/avatar/10004.png"));
        assertTrue(new UserConfigStore().findUser("10004").avatar.contains("/avatar/10004.png"));
    }

    @Test
    public void preferencesKeepAtMostThreeAndTheProfileShowsTheSavedOnes() throws Exception {
        // The controller is kept so the profile can be paused and resumed after the picker saves.
        ActivityController<ModifyActivity> profile = Robolectric.buildActivity(ModifyActivity.class).setup();
        final ModifyActivity a = profile.get();
        waitFor(() -> "旅游族".equals(((TextView) view(a, R.id.tv1)).getText().toString()));
        // The row opens the tags only once the user info has come too.
        waitForProfile(a);
        click(a, R.id.recommended);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserPreferecesActivity.class.getName(), next.getComponent().getClassName());
        // The picker is handed the categories already saved, here only 4, the one shown as the
        // first tag.
        assertEquals(Arrays.asList(4), next.getIntegerArrayListExtra("data"));

        UserPreferecesActivity prefs = Robolectric.buildActivity(UserPreferecesActivity.class, next).setup().get();
        assertTrue(((CheckBox) prefs.findViewById(R.id.cb_travel)).isChecked());
        // Two more boxes make three checked with the one already on; the fourth click is undone by
        // the picker and answered with a toast.
        prefs.findViewById(R.id.cb_digital).performClick();
        prefs.findViewById(R.id.cb_car).performClick();
        CheckBox fourth = (CheckBox) prefs.findViewById(R.id.cb_foodie);
        fourth.performClick();
        assertFalse(fourth.isChecked());
        assertEquals("亲！最多只能选三项哦！", ShadowToast.getTextOfLatestToast());
        prefs.findViewById(R.id.bt_save).performClick();
        assertTrue(prefs.isFinishing());
        // The save is sent as the picker finishes, so the server is polled until it holds three
        // categories, returned in the order 0, 4, 6.
        waitFor(() -> serverUser().getJSONArray("likeCategory").length() == 3);
        assertEquals("[0,4,6]", serverUser().getJSONArray("likeCategory").toString());

        // Pausing and resuming makes the profile load the preferences again; its tags then follow
        // the same order as the server's list.
        profile.pause().resume();
        waitFor(() -> "数码族".equals(((TextView) view(a, R.id.tv1)).getText().toString()));
        assertEquals("旅游族", ((TextView) view(a, R.id.tv2)).getText().toString());
        assertEquals("有车一族", ((TextView) view(a, R.id.tv3)).getText().toString());
    }
}
