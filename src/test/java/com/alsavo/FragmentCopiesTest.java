/*
 * Runs cart, user-centre and settings fragments under Robolectric, each as the root fragment of a
 * minimal BaseActivity subclass, and checks how they react to bus events, lifecycle steps and item
 * clicks against the server at AppInfo's host. host() stores the fragment in the static Host.root
 * before the activity is built, so the activity can return it when asked for its root page. tab()
 * builds on host() for web tabs: it passes a HomeTabItem in the intent, waits for that URL to load
 * and reports the page as finished. Settings tests open sub-pages with SettingTest's click helpers
 * and read the page the navigator shows. Sign-in and update-manager state that outlives a test is
 * cleared in finally blocks.
 */
package com.alsavo;

import android.content.Intent;
import android.widget.TextView;

import com.alsavo.activity.WapTabActivity;
import com.alsavo.events.CodeCount;
import com.alsavo.events.Token;
import com.alsavo.fragments.AboutUsFragment;
import com.alsavo.fragments.AccountFragment;
import com.alsavo.fragments.CartFragment;
import com.alsavo.fragments.GeneralFragment;
import com.alsavo.fragments.SettingFragment;
import com.alsavo.fragments.UserCenterFragment;
import com.alsavo.modem.HomeTabItem;
import com.alsavo.property.UpdateManager2;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.activity.BaseActivity;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.views.ItemView;
import com.b5m.core.views.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Other versions' copies of the cart and user-centre tabs and of the settings pages, each hosted
 * the way its code expects (a BaseActivity showing it as the root fragment), with the stand-in
 * server running (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentCopiesTest {

    /** Shows {@link #root} as its first page. */
    public static class Host extends BaseActivity {
        /**
         * Set by host() before each activity is built and never cleared, so the last host() call
         * decides the page; two hosts built at once would share it.
         */
        static BaseFragment root;

        @Override
        protected BaseFragment createRootFragment() {
            return root;
        }
    }

    /**
     * The root is assigned first, then setup() runs the activity through create, start and resume,
     * so the fragment is attached when the controller returns.
     */
    static ActivityController<Host> host(BaseFragment root, Intent intent) {
        Host.root = root;
        return Robolectric.buildActivity(Host.class, intent).setup();
    }

    /** A web tab as the tab host hands it its item. */
    static ActivityController<Host> tab(BaseWebFragment tab) throws Exception {
        HomeTabItem item = new HomeTabItem();
        // The tab must load exactly this URL, which the wait below compares against the WebView's
        // last loaded URL.
        item.url = AppInfo.getInstance().getHost() + "/page/cart";
        item.title = "tab";
        // The cast selects the Parcelable overload of putExtra, so the item travels under the key
        // "HomeTabItem".
        ActivityController<Host> c = host(tab, new Intent().putExtra("HomeTabItem", (android.os.Parcelable) item));
        // Polls because the tab may start its load only after setup has returned.
        SettingTest.waitFor(() -> item.url.equals(shadowOf(tab.getWebView()).getLastLoadedUrl()));
        // the page loaded (Robolectric's WebView has no engine to say so)
        shadowOf(tab.getWebView()).getWebViewClient().onPageFinished(tab.getWebView(), item.url);
        // Lets work posted from onPageFinished run before any assertion.
        SettingTest.settle();
        return c;
    }

    static BaseFragment page(Host a) {
        // After a settings click this is the sub-page the click pushed.
        return a.navigator.getCurrentFragment();
    }

    static String right(Host a, int id) {
        // The right-hand text of an ItemView carries values such as the signed-in mobile or the
        // update message.
        return ((ItemView) SettingTest.view(a, id)).rightTextView.getText().toString();
    }

    @Test
    public void cartTellsItsPageOfASignIn() throws Exception {
        CartFragment cart = new CartFragment();
        ActivityController<Host> c = tab(cart);
        // A Token on the default bus stands for a sign-in; the cart answers by running its page's
        // onAppear script, seen as the last loaded URL.
        EventBus.getDefault().post(new Token());
        SettingTest.settle();
        assertEquals("javascript:window.B5MApp.onAppear();", shadowOf(cart.getWebView()).getLastLoadedUrl());
        // Destroying the activity must unregister the cart, so later posts on the default bus
        // cannot reach it.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(cart));
    }

    @Test
    public void userCentreReloadsWhenShownAgainAndOnASignIn() throws Exception {
        UserCenterFragment centre = new UserCenterFragment();
        ActivityController<Host> c = tab(centre);
        // Counts from this baseline because the first load may already have used reload; each
        // later step must add exactly one, e.g. 0, then 1 after resume, then 2 after the event.
        int reloads = shadowOf(centre.getWebView()).getReloadInvocations();
        // Pause then resume stands for the tab being shown again.
        c.pause().resume();
        SettingTest.settle();
        assertEquals(reloads + 1, shadowOf(centre.getWebView()).getReloadInvocations());
        // A CodeCount event must cause the second reload.
        EventBus.getDefault().post(new CodeCount(1));
        SettingTest.settle();
        assertEquals(reloads + 2, shadowOf(centre.getWebView()).getReloadInvocations());
        c.pause().stop().destroy();
    }

    static Host settings() throws Exception {
        Host a = host(new SettingFragment(), new Intent()).get();
        SettingTest.settle();
        return a;
    }

    @Test
    public void settingsQuitSignsOutAndOpensTheFirstTab() throws Exception {
        // Saves a login cookie so the quit item has a session to end; the last assertion shows
        // AppInfo no longer sees it.
        CookieUtils.saveLoginState("token=10004", "");
        Host a = settings();
        SettingTest.click(a, R.id.settings_item_quit);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        // tabId 0 selects the first tab; the default of -1 would mean the extra was absent.
        assertEquals(0, next.getIntExtra("tabId", -1));
        assertFalse(AppInfo.getInstance().isLoggedIn());
    }

    @Test
    public void accountPageShowsTheSignedInMobile() throws Exception {
        // The finally block clears the session whatever happens, so later tests start signed out.
        new SettingTest().signIn();
        try {
            final Host a = settings();
            SettingTest.click(a, R.id.settings_item_account);
            assertTrue(page(a) instanceof AccountFragment);
            // The bar title must change to the account page's title once it is pushed.
            assertEquals("账户与安全", ((TextView) a.findViewById(R.id.bar_title)).getText().toString());
            // The mobile arrives asynchronously, so the item's right-hand text is polled rather
            // than asserted once.
            SettingTest.waitFor(() -> "13800000004".equals(right(a, R.id.settings_item_account)));
        } finally {
            CookieUtils.clearLoginState();
        }
    }

    @Test
    public void generalQuietSwitchIsStoredAndShown() throws Exception {
        Host a = settings();
        SettingTest.click(a, R.id.settings_item_ty);
        assertTrue(page(a) instanceof GeneralFragment);
        // Reading the stored value first lets the test pass whichever way the switch started:
        // flip, check store and view, then flip back.
        final boolean quietWas = PreferenceStore.getBoolean("quiet");
        SettingTest.toggle(a, R.id.quiet_toggle).performClick();
        SettingTest.waitFor(() -> PreferenceStore.getBoolean("quiet") != quietWas);
        // Leaving and reopening builds the general page anew, so the toggle's state below has to
        // come from the stored preference.
        SettingTest.back(a);
        SettingTest.click(a, R.id.settings_item_ty);
        ToggleButton quiet = SettingTest.toggle(a, R.id.quiet_toggle);
        assertEquals(!quietWas, quiet.isToggleOn());
        // Flipping back leaves the preference as it was before the test.
        quiet.performClick();
        SettingTest.waitFor(() -> PreferenceStore.getBoolean("quiet") == quietWas);
    }

    @Test
    public void aboutShowsTheInstalledAndTheNewerVersion() throws Exception {
        // installed 0.9, the server's latest is 1.0 (data/appversion.json)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        // Runs after the versionName change so that AppInfo reads "0.9" rather than the default.
        AppInfo.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            final Host a = settings();
            SettingTest.click(a, R.id.settings_item_about);
            assertTrue(page(a) instanceof AboutUsFragment);
            // The update check is asynchronous; polls until the item has any text.
            SettingTest.waitFor(() -> right(a, R.id.check4update_itemview).length() > 0);
            assertEquals("最新版本v1.0", right(a, R.id.check4update_itemview));
            // The version view shows the fetched latest version name with a "v" in front.
            assertEquals("v" + UpdateManager2.getInstance().getLatestVersion().verName,
                    ((TextView) SettingTest.view(a, R.id.apk_version)).getText().toString());
        } finally {
            // the update manager keeps its answer for the app's life: forget it for the other tests
            for (String name : new String[]{"hasUpdate", "remoteVersion"}) {
                Field f = UpdateManager2.class.getDeclaredField(name);
                f.setAccessible(true);
                // hasUpdate is reset to false and remoteVersion to null, so a later test makes its
                // own check instead of reading this one's answer.
                f.set(UpdateManager2.getInstance(), name.equals("hasUpdate") ? false : null);
            }
        }
    }
}
