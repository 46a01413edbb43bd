/*
 * Drives the app's web-hosting screens under Robolectric against a local HTTP server at HOST,
 * checking the address each WebView last loaded instead of running page script. The helpers form
 * one path: open builds an activity, runs it to resumed and drains the main looper; navigate hands
 * an address to the web view's client as a page navigation would; tap fetches the bridge page over
 * HTTP and navigates to one link's href; pageLoads replays a load's callbacks. registerCommands
 * runs before each test to fill the command table and drop LocalBroadcastManager's cached
 * instance, and closeScreens destroys main screens after it. Login state is set through static
 * CookieUtils calls and redirect rules through UrlResolver2.getInstance(), so a test that changes
 * either resets it or relies on it.
 */
package com.alsavo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.BrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.activity.LoveShoppingActivity;
import com.alsavo.activity.MBrowserActivity;
import com.alsavo.activity.PayActivity;
import com.alsavo.activity.SettingActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.callbacks.UrlResolver2;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.fragments.UrlFragment;
import com.alsavo.utils.JsPackageRegistry;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.activity.BaseActivity;
import com.b5m.core.commons.AssetReader;
import com.b5m.core.webcore.CustomWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.alsavo.MainScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page hosts (ActionActivity, BrowserActivity, the store browser, MBrowserActivity,
 * PayActivity, UrlFragment, LoveShoppingActivity), the load-error page, the page's right menu and
 * the JS bridge commands, on the stand-in server's pages (build/with-server.sh). The WebView runs
 * no script here: a tap on a bridge link hands its address to the web view's client, as the
 * WebView does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Every page, API and request-log address is built on this base; the server must already be
     * listening here, since tap, the ajax and image tests and linksAreRoutedByKind open real
     * connections to it.
     */
    static final String HOST = "http://127.0.0.1:18080";
    /**
     * The page whose links carry the bridge commands; tap reads its markup again on each call.
     */
    static final String BRIDGE = HOST + "/page/bridge";

    /** The command table; and a LocalBroadcastManager of this test's application (the main screen uses it). */
    @Before
    public void registerCommands() throws Exception {
        // Runs before any bridge address reaches a web view client, so the commands the tests tap
        // have entries in the table.
        JsPackageRegistry.registerJsPackages();
        // Setting the private static mInstance to null makes the next
        // LocalBroadcastManager.getInstance build a new manager on this test's application;
        // otherwise a manager bound to an earlier test's context would be reused.
        Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The main screens that a test started are destroyed after it. */
    @After
    public void closeScreens() {
        MainScreenTest.closeMainScreens();
    }

    /**
     * Sets the class on the given intent, runs create, start and resume via setup(), then idles
     * the main looper so posted work such as the first page load has run before the caller reads
     * loaded().
     */
    static <T extends BaseActivity> T open(Class<T> host, Intent intent) {
        T a = Robolectric.buildActivity(host, intent.setClass(RuntimeEnvironment.getApplication(), host)).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * For hosts that take their address in the "url" extra.
     */
    static <T extends BaseActivity> T open(Class<T> host, String url) {
        return open(host, new Intent().putExtra("url", url));
    }

    static CustomWebView webView(BaseActivity a) {
        return a.navigator.getWebView();
    }

    /**
     * Returns the last address passed to loadUrl, javascript: URLs included, so a later script
     * call replaces the page address here.
     */
    static String loaded(BaseActivity a) {
        return shadowOf(webView(a)).getLastLoadedUrl();
    }

    /** The web view's client gets the address, as when the page navigates to it. */
    static boolean navigate(BaseActivity a, String url) {
        WebView view = webView(a);
        // The result tells whether the app's client took the address itself (true) instead of
        // letting the WebView load it; linksAreRoutedByKind and the pay test assert on it.
        boolean consumed = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        // Drains work the client posted, such as a started activity or a callback script, before
        // the caller reads state.
        ShadowLooper.idleMainLooper();
        return consumed;
    }

    /** Taps a link of the bridge page (its href, as the page holds it). */
    static void tap(BaseActivity a, String linkId) throws Exception {
        String html;
        try (InputStream in = new URL(BRIDGE).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The pattern needs id directly before href, one space apart, as in id="open" href="...";
        // a link with its attributes in another order would not match and the assert fails.
        Matcher m = Pattern.compile("id=\"" + linkId + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(m.find());
        // Markup writes & between query parameters as &amp;; undoing it gives the address a
        // WebView would pass, e.g. ?method=x&amp;args=y becomes ?method=x&args=y.
        navigate(a, m.group(1).replace("&amp;", "&"));
    }

    /** The web view reports a page load: started, progress, finished. */
    static void pageLoads(BaseActivity a, String url) {
        WebView view = webView(a);
        // Callbacks are replayed in the order a real load reports them: start, a progress value
        // below 100, then finish.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 80);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ hosts

    @Test
    public void actionActivityLoadsItsPage() {
        ActionActivity a = open(ActionActivity.class, HOST + "/page/promo");
        assertEquals(HOST + "/page/promo", loaded(a));
        // A title reported through the chrome client is shown in the host's bar_title view.
        shadowOf(webView(a)).getWebChromeClient().onReceivedTitle(webView(a), "海淘节");
        assertEquals("海淘节", ((TextView) a.findViewById(R.id.bar_title)).getText().toString());
    }

    @Test
    public void browserActivityAnswersItsActionAndB5mApp() {
        Context app = RuntimeEnvironment.getApplication();
        Intent byAction = new Intent("com.b5m.BROWSER_ACTIVITY").setPackage(app.getPackageName());
        Intent byLink = new Intent("com.b5m.BROWSER_ACTIVITY", Uri.parse("b5m://app")).setPackage(app.getPackageName());
        for (Intent i : Arrays.asList(byAction, byLink)) {
            assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(i, 0).activityInfo.name);
        }
        BrowserActivity a = open(BrowserActivity.class, byLink.putExtra("url", HOST + "/page/home"));
        assertEquals(HOST + "/page/home", loaded(a));
    }

    /**
     * Item page for the store browser tests; its URL-encoded form appears inside the detail API
     * address.
     */
    static final String ITEM = HOST + "/item/300101.html";

    /** The main screen loads the app config (tabs, b5t scripts, redirects); then the store browser opens an item. */
    static B5TBrowserActivity storeBrowser() throws Exception {
        // The main screen is started first and closeScreens tears it down after the test.
        MainScreenTest.startMain();
        B5TBrowserActivity a = open(B5TBrowserActivity.class,
                new Intent().putExtra(B5TFragment.PAGE_KEY, ITEM).putExtra(B5TFragment.FROM_SEARCH_KEY, true));
        assertEquals(ITEM, loaded(a));
        return a;
    }

    @Test
    public void storeBrowserInjectsTheSiteScriptAndCollects() throws Exception {
        B5TBrowserActivity a = storeBrowser();
        pageLoads(a, ITEM);
        // The site script is injected only after the page finishes loading and not within this
        // call, so the test polls until the last load becomes a javascript: URL.
        waitUntil(() -> loaded(a).startsWith("javascript:"));
        assertTrue(loaded(a).contains("window.B5MApp.onCollectBtnClick = "));

        // the script shows the collect button through the bridge
        View collect = a.findViewById(R.id.collect);
        assertEquals(View.GONE, collect.getVisibility());
        // The args are one URL-encoded JSON object, as a page link carries it, e.g.
        // {"isShow":true,...} becomes %7B%22isShow%22%3Atrue...; isShow true makes the hidden
        // button visible.
        navigate(a, "b5mapp://bridge?method=showCollectBtn&args=" + URLEncoder.encode("{\"isShow\":true,\"isCollect\":false}", "UTF-8"));
        assertEquals(View.VISIBLE, collect.getVisibility());
        collect.performClick();
        ShadowLooper.idleMainLooper();
        // A click on the collect button calls the injected script's handler, so the last load is
        // exactly that call and no longer the injected script.
        assertEquals("javascript:window.B5MApp.onCollectBtnClick();", loaded(a));
    }

    @Test
    public void storeBrowserBuyNowOpensTheDetail() throws Exception {
        B5TBrowserActivity a = storeBrowser();
        View buyNow = a.findViewById(R.id.b5t_buy_now);
        // With FROM_SEARCH_KEY set the buy-now button shows and the more button stays hidden; the
        // mall page opened without that extra shows the more button.
        assertEquals(View.VISIBLE, buyNow.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.more).getVisibility());
        buyNow.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(HOST + "/api/detail?url=" + URLEncoder.encode(ITEM, "UTF-8"), detail.getStringExtra("url"));
    }

    @Test
    public void storeBrowserMoreMenuOpensAThirdMenuPage() throws Exception {
        B5TBrowserActivity a = open(B5TBrowserActivity.class, new Intent().putExtra(B5TFragment.PAGE_KEY, HOST + "/page/mall"));
        View more = a.findViewById(R.id.more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout items = (LinearLayout) popup.getContentView();
        // The menu rows arrive after the popup opens, so the test waits for four children before
        // reading the second row.
        waitUntil(() -> items.getChildCount() == 4);
        assertEquals("购物车", ((TextView) items.getChildAt(1).findViewById(R.id.tab_tv)).getText().toString());
        items.getChildAt(1).performClick();
        // Picking a row dismisses the popup before the next screen starts.
        assertFalse(popup.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MBrowserActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a real MBrowserActivity to check that it loads the
        // cart page the row points to.
        MBrowserActivity browser = open(MBrowserActivity.class, next);
        assertEquals(HOST + "/page/cart", loaded(browser));
    }

    @Test
    public void payActivityKeepsLinksInItsViewAndBackCloses() {
        PayActivity a = open(PayActivity.class, HOST + "/page/pay");
        assertEquals(HOST + "/page/pay", loaded(a));
        // PayActivity's client takes a plain http link (returns true) yet loads it in its own view
        // and starts no activity.
        assertTrue(navigate(a, HOST + "/page/promo"));
        assertEquals(HOST + "/page/promo", loaded(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Back finishes the activity even after a second page loaded, rather than stepping back
        // through the web view's history.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void urlFragmentShowsItsTitleAndPage() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The about row is clicked first and the protocol row is then looked up on the fragment it
        // opened; each click's transaction is executed and the looper idled before the next
        // lookup.
        for (int row : new int[]{R.id.settings_item_about, R.id.settings_item_protocol}) {
            a.navigator.getCurrentFragment().getView().findViewById(row).performClick();
            a.getFragmentManager().executePendingTransactions();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(a.navigator.getCurrentFragment() instanceof UrlFragment);
        assertEquals("乐购宝用户注册协议", ((TextView) a.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(HOST + "/user/protocol", loaded(a));
    }

    @Test
    public void loveShoppingTabsLoadTheirLists() {
        ArrayList<String> lists = new ArrayList<String>();
        // Four list addresses, one per tab, at index 0 to 3.
        for (String c : new String[]{"women", "men", "baby", "digital"}) lists.add(HOST + "/page/mall?c=" + c);
        // Index 1 with url equal to lists.get(1) opens the second tab first; both the web
        // fragment's address and the load must agree on it.
        LoveShoppingActivity a = open(LoveShoppingActivity.class, new Intent().putExtra("url", lists.get(1))
                .putStringArrayListExtra("list", lists).putExtra("index", 1));
        assertEquals(lists.get(1), a.navigator.getWebFragment().getUrl());
        assertEquals(lists.get(1), loaded(a));
        ((RadioButton) a.findViewById(R.id.digtal)).setChecked(true);
        // Checking the R.id.digtal button loads lists.get(3) with no looper idle, so the tab
        // switch loads synchronously.
        assertEquals(lists.get(3), loaded(a));
    }

    // ------------------------------------------------------------------ web core

    /** Answers the contact picker's queries: one contact with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Only a selection ending in =7 gets the number, so the app's phone query must
                // filter by the picked contact's id; any other id yields an empty cursor.
                if (selection.endsWith("=7")) c.addRow(new Object[]{"010-6234 5678"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[]{7, 1});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePickedContactsNumberReachesThePage() throws Exception {
        // Registers the provider under the contacts authority so the app's contact queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ActionActivity a = open(ActionActivity.class, BRIDGE);
        tap(a, "contact");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result's data is the contact URI ending in 7, matching the _ID the provider
        // reports and the selection it filters on.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        ShadowLooper.idleMainLooper();
        // The number reaches the page as the callback's second argument, a JSON string literal,
        // with "contact" as the first.
        assertEquals("javascript:window.B5MApp.callback(\"contact\",\"010-6234 5678\");", loaded(a));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndTheNetworksReturnReloads() {
        ActionActivity a = open(ActionActivity.class, HOST + "/page/promo");
        CustomWebView view = webView(a);
        // A host lookup error makes the client load the bundled error page as data, with the
        // failed address as its base URL.
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", HOST + "/page/promo");
        assertEquals(AssetReader.readAsset("load_error.html"), shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertEquals(HOST + "/page/promo", shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so the reconnect broadcast below can report it again.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        // A connectivity broadcast while disconnected must not reload; only the later broadcast
        // with the saved network active brings exactly one reload.
        assertEquals(0, shadowOf(view).getReloadInvocations());
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void theRightMenuLoadsAPageOrRunsAScript() throws Exception {
        ActionActivity a = open(ActionActivity.class, BRIDGE);
        // The menu link's command is what makes the menu button visible.
        tap(a, "menu");
        View menuButton = a.findViewById(R.id.menuButton);
        assertEquals(View.VISIBLE, menuButton.getVisibility());
        menuButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout items = (LinearLayout) popup.getContentView();
        assertEquals("首页", ((TextView) items.getChildAt(0).findViewById(R.id.tab_tv)).getText().toString());
        // The first row's entry is an address and loads as a page; the pick dismisses the popup,
        // so the button is clicked again before the second row.
        items.getChildAt(0).performClick();
        assertEquals(HOST + "/page/home", loaded(a));
        assertFalse(popup.isShowing());
        menuButton.performClick();
        items.getChildAt(1).performClick();
        // The second row's entry is a script, loaded as a javascript: URL.
        assertEquals("javascript:location.reload()", loaded(a));
    }

    // ------------------------------------------------------------------ JS commands

    @Test
    public void navigationCommandsOpenThePageAndTheTab() throws Exception {
        ActionActivity a = open(ActionActivity.class, BRIDGE);
        tap(a, "open");
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), page.getComponent().getClassName());
        // The open command starts a new ActionActivity with the page address in url.
        assertEquals(HOST + "/page/promo", page.getStringExtra("url"));
        tap(a, "tab");
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertEquals(WapTabActivity.class.getName(), tab.getComponent().getClassName());
        // tabId travels as a string extra, so "2" is compared as text, and refresh is set true.
        assertEquals("2", tab.getStringExtra("tabId"));
        assertTrue(tab.getBooleanExtra("refresh", false));
    }

    @Test
    public void ajaxAnswersThePageWithTheServersResponse() throws Exception {
        ActionActivity a = open(ActionActivity.class, BRIDGE);
        tap(a, "ajax");
        // The server request completes off the caller's path, so the test polls for the ajax
        // callback.
        waitUntil(() -> loaded(a).startsWith("javascript:window.B5MApp.callback(\"ajax\""));
        // The regex drops everything up to the first comma and the trailing ); keeping the JSON
        // second argument, e.g. javascript:window.B5MApp.callback("ajax",{...}); becomes {...}.
        JSONObject answer = new JSONObject(loaded(a).replaceAll("^[^,]*,(.*)\\);$", "$1"));
        assertEquals(0, answer.getInt("code"));
        // The response field holds the body as a string, so it is parsed a second time to reach
        // thirdMenu.
        assertEquals("购物车", new JSONObject(answer.getString("response")).getJSONArray("thirdMenu").getJSONObject(1).getString("title"));
    }

    @Test
    public void aCookieThePageSetsComesBack() throws Exception {
        ActionActivity a = open(ActionActivity.class, BRIDGE);
        tap(a, "setcookie");
        // getcookie must follow setcookie; the value 3 the page set comes back as a string under
        // value.
        tap(a, "getcookie");
        assertEquals("javascript:window.B5MApp.callback(\"cookie\",{\"value\":\"3\"});", loaded(a));
    }

    @Test
    public void thePageAsksTheLoginState() throws Exception {
        ActionActivity a = open(ActionActivity.class, BRIDGE);
        // Login state is cleared first so the first answer is false whatever earlier tests saved.
        CookieUtils.clearLoginState();
        tap(a, "logined");
        assertEquals("javascript:window.B5MApp.callback(\"logined\",{\"isLogined\":false});", loaded(a));
        // Saving a token flips the answer to true; the finally clears it again so later tests
        // start logged out even when the assert fails.
        CookieUtils.saveLoginState("token=10001", "");
        try {
            tap(a, "logined");
            assertEquals("javascript:window.B5MApp.callback(\"logined\",{\"isLogined\":true});", loaded(a));
        } finally {
            CookieUtils.clearLoginState();
        }
    }

    @Test
    public void downloadImageFetchesTheImageFromTheServer() throws Exception {
        ActionActivity a = open(ActionActivity.class, BRIDGE);
        tap(a, "images");
        // The download leaves no trace in the web view, so the test polls the server's request log
        // until the image request with its w=64 query shows up; a failed read counts as not yet.
        waitUntil(() -> {
            try (InputStream in = new URL(HOST + "/_stub/requests").openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("img/promo.png?w=64");
            } catch (Exception e) {
                return false;
            }
        });
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void linksAreRoutedByKind() throws Exception {
        // The redirect rules come from the server's app config and are parsed into the resolver
        // before the activity opens; routing the item page below depends on them.
        try (InputStream in = new URL(HOST + "/api/appconfig").openStream()) {
            UrlResolver2.getInstance().parseConfig(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        ActionActivity a = open(ActionActivity.class, HOST + "/page/promo");
        // another app's scheme: taken, nothing loads
        assertTrue(navigate(a, "weixin://dl/business"));
        assertEquals(HOST + "/page/promo", loaded(a));
        // an unknown bridge command: taken, nothing runs
        assertTrue(navigate(a, "b5mapp://bridge?method=noSuchCommand&args=%7B%7D"));
        assertEquals(HOST + "/page/promo", loaded(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // the same page reloads
        assertTrue(navigate(a, HOST + "/page/promo"));
        // Navigating to the current address reloads instead of loading again, so the last loaded
        // URL stays and the reload count becomes 1.
        assertEquals(1, shadowOf(webView(a)).getReloadInvocations());
        // a product page of a redirect host opens the app's detail page for it
        assertTrue(navigate(a, HOST + "/item/400101.html"));
        // An item address of a redirect host is loaded as the detail API address with the item
        // address encoded into url.
        assertEquals(HOST + "/api/detail?url=" + URLEncoder.encode(HOST + "/item/400101.html", "UTF-8"), loaded(a));
        // another page of that host loads as it is, and becomes the page's address
        assertTrue(navigate(a, HOST + "/page/home"));
        assertEquals(HOST + "/page/home", loaded(a));
        // The web fragment's stored address follows this navigation too, not only the web view's
        // last load.
        assertEquals(HOST + "/page/home", a.navigator.getWebFragment().getUrl());
    }

    @Test
    public void aPageOpenedWithNeedCloseOpensItsLinksInANewBrowser() throws Exception {
        ActionActivity a = open(ActionActivity.class, new Intent().putExtra("url", HOST + "/page/promo").putExtra("needClose", true));
        // With needClose true, even a plain link of the same host is taken and handed to a new
        // browser by action, carrying the address in url, and this activity finishes.
        assertTrue(navigate(a, HOST + "/page/home"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.b5m.BROWSER_ACTIVITY", next.getAction());
        assertEquals(HOST + "/page/home", next.getStringExtra("url"));
        assertTrue(a.isFinishing());
    }
}
