/*
 * Exercises the main screen's home tab against the server: banner pager, store tiles, overseas
 * strip, a goods grid paged through a pull-up footer, shortcut buttons, swipe refresh and a reload
 * on a Flag event. startHome waits until every section holds its first data, and the view helpers
 * search the tab fragment's own view tree. drag() builds MotionEvent sequences to stand in for a
 * finger, and endAnimation calls View's hidden animation-end callback by reflection. get() calls
 * the server directly, both to read the events it recorded and to make it fail a request. The
 * broadcast manager, the default bus and the login state are reset before and after each test.
 */
package com.alsavo;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.AmoyActivity;
import com.alsavo.activity.BrowserActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.RebateActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.commonmodule.respones_module.ADandStoreResponseMoudle;
import com.alsavo.commonmodule.respones_module.ADs;
import com.alsavo.events.Flag;
import com.alsavo.fragments.NewHomeFragment_New;
import com.alsavo.scan.scancode.CaptureActivity;
import com.alsavo.service.PackageService;
import com.alsavo.utils.JsPackageRegistry;
import com.alsavo.views.support.refresh.AbListViewFooter;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.UnitCacheManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import de.greenrobot.event.EventBus;

import static com.alsavo.MainScreenTest.startMain;
import static com.alsavo.MainScreenTest.tabHost;
import static com.alsavo.MainScreenTest.waitUntil;
import static com.alsavo.StartTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (NewHomeFragment_New, main screen tab "0") on the stand-in server: banner and store
 * tiles from apiDispense, the overseas strip from getHtArticle, the global goods grid from
 * getProductsNew (24 global goods in the data: a page of 20 and a page of 4), its shortcuts,
 * swipe refresh and the Flag reload.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Screens of other tests stay registered on the default bus and in the broadcast manager, and
     * the sign-in stays in AppInfo: none of them is carried into or out of these tests.
     */
    @Before
    @After
    public void freshStatics() throws Exception {
        java.lang.reflect.Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        // Nulling the private static instance makes the next lookup build a fresh manager,
        // dropping receivers left by earlier screens; the bus below is reset the same way.
        f.set(null, null);
        f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        // Each test starts signed out unless it saves a login itself.
        CookieUtils.clearLoginState();
    }

    /** The main screens that a test started are destroyed after it. */
    @After
    public void closeScreens() {
        MainScreenTest.closeMainScreens();
    }

    static NewHomeFragment_New home(WapTabActivity a) {
        // The tab host keys its tabs by string id; "0" is the home tab.
        return (NewHomeFragment_New) tabHost(a).getTabFragment("0");
    }

    static <T extends View> T view(WapTabActivity a, int id) {
        // Unchecked cast to whatever type the caller assigns; a wrong type fails with
        // ClassCastException at the call site.
        return (T) home(a).getView().findViewById(id);
    }

    static RecyclerView grid(WapTabActivity a) {
        return view(a, R.id.global_shopping_recyclerview);
    }

    static RecyclerView strip(WapTabActivity a) {
        return view(a, R.id.oversea_store);
    }

    static AbListViewFooter footer(WapTabActivity a) {
        ViewGroup pull = view(a, R.id.recycle_ab_pullToRefreshView);
        // The last child of the pull-to-refresh view is taken as its footer.
        return (AbListViewFooter) pull.getChildAt(pull.getChildCount() - 1);
    }

    static String text(WapTabActivity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** The main screen with the home tab filled: banner, tiles, strip and the first goods page. */
    static WapTabActivity startHome() throws Exception {
        WapTabActivity a = startMain();
        // The pager exists, a rebate text is filled (tiles arrived), the strip holds 5 stores and
        // the grid its first page of 20 goods.
        waitUntil(() -> home(a).getView() != null && view(a, R.id.viewPager) != null
                && !text(a, R.id.yunhou_rebate).isEmpty() && strip(a).getAdapter().getItemCount() == 5
                && grid(a).getAdapter().getItemCount() == 20);
        return a;
    }

    /** A finger drag on v from (x0, y0) to (x1, y1), in steps, held still, then lifted (no fling). */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        // All events share t as down time; moves come every 10 ms, then a last move at t+400 in
        // the same spot, so the speed at lift is about zero and no fling starts.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i lies i tenths of the way: from x 1000 to 10, each step moves 99 pixels and
            // step 10 ends at 10.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Robolectric runs view animations itself and never calls View.onAnimationEnd, where the swipe
     * spinner tells its layout it has arrived: called here as the last frame would.
     */
    static void endAnimation(View v) throws Exception {
        // Looked up on View itself because onAnimationEnd is declared there; invoke still calls a
        // subclass's override, since the call is virtual.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(v);
    }

    /** Pulls the page up at its end: the goods grid's footer. */
    static void pullFooter(WapTabActivity a) {
        ViewGroup pull = view(a, R.id.recycle_ab_pullToRefreshView);
        // A very large scroll offset is given first so that the upward drag that follows pulls at
        // the footer instead of scrolling the content.
        pull.getChildAt(0).scrollTo(0, Integer.MAX_VALUE / 2);
        // Drags from near the bottom to near the top at x 100: a finger moving up.
        drag(pull, 100, pull.getHeight() - 20, 100, 20);
    }

    static String get(String path) throws Exception {
        // A plain HttpURLConnection to AppInfo's host, outside the app's own networking.
        HttpURLConnection c = (HttpURLConnection) new URL(AppInfo.getInstance().getHost() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void bannerComesFromDispenseAndAnAdOpensItsUrl() throws Exception {
        WapTabActivity a = startHome();
        ViewPager pager = view(a, R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount()); // the ended one is not served
        waitUntil(() -> pager.getCurrentItem() == 1); // it rotates
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("海淘节 全场包税".equals(((ADs) pager.getChildAt(i).getTag()).title)) {
                page = pager.getChildAt(i);
            }
        }
        // If no child had the wanted title, page is null and this throws, failing the test.
        page.performClick();
        Intent next = nextStarted(a);
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppInfo.getInstance().getHost() + "/page/promo", next.getStringExtra("url"));
    }

    @Test
    public void storeTilesAskForLoginThenOpenTheStore() throws Exception {
        WapTabActivity a = startHome();
        assertEquals("最高返8%", text(a, R.id.wph_rebate));
        assertEquals("返5元", text(a, R.id.yunhou_rebate));
        view(a, R.id.jd_home).performClick();
        // Signed out, a store tile opens the login screen instead of the store.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        CookieUtils.saveLoginState("token=10001", "");
        view(a, R.id.jd_home).performClick();
        Intent next = nextStarted(a);
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        // The tile's link uses the app's own scheme, which ActionActivity handles.
        assertEquals("b5m://qwds/zjy", next.getStringExtra("url"));
        waitUntil(() -> {
            try {
                // A request that throws counts as not yet reported, and polling goes on.
                return get("/_stub/events").contains("京东全球购"); // the tile click is reported
            } catch (Exception e) {
                return false;
            }
        });
        // that page is a hybrid unit (installed at start): it reads the tile's store from the cache
        JsPackageRegistry.registerJsPackages();
        // Runs the package service once so the unit is installed; the wait below checks that its
        // files are listed in the unit cache.
        Robolectric.buildService(PackageService.class, new Intent().putExtra("param", "")).create().startCommand(0, 1);
        UnitCacheManager units = UnitCacheManager.getInstance();
        waitUntil(() -> units.getFileInfo(units.getUnitDirectory("unit-b5m-qwds"), "unit-b5m-qwds") != null);
        // Built from the very intent the tile sent, so the page gets the same link.
        WebView web = Robolectric.buildActivity(ActionActivity.class, next).setup().get().navigator.getWebView();
        waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/unit-b5m-qwds/zjy.html"));
        // the page's bridge call, as its script makes it on load
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "b5mapp://bridge?method=actionGetQuery&args="
                + URLEncoder.encode("{\"callbackId\":\"store\"}", "UTF-8") + "&callbackId=store");
        // The answer returns as a javascript: URL loaded into the WebView; it must carry the
        // tile's browserUrl.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        String store = shadowOf(web).getLastLoadedUrl();
        assertTrue(store, store.contains("'browserUrl':'" + AppInfo.getInstance().getHost() + "/page/mall?name=jd'"));
    }

    @Test
    public void fewerStoresThanTilesFillTheTilesTheyReach() throws Exception {
        WapTabActivity a = startHome();
        // The response is fed straight to the fragment: two stores and an empty banner list;
        // Gson's fromJson reads leniently, so the single quotes parse.
        home(a).onAdAndStore(new Gson().fromJson("{'code':'1','data':{'Home_BannerList':{'items':[]},"
                + "'Home_HTFLMall':{'items':[{'browserRebateTitle':'返1%','browserUrl':'u0'},"
                + "{'browserRebateTitle':'返2%','browserUrl':'u1'}]}}}", ADandStoreResponseMoudle.class));
        assertEquals("返2%", text(a, R.id.jd_rebate));
        // The second store (index 1) lands on this tile, its rebate title as text and its
        // browserUrl as tag.
        assertEquals("u1", view(a, R.id.jd_home).getTag());
    }

    @Test
    public void overseasStripScrolledToItsEndOpensAmoy() throws Exception {
        WapTabActivity a = startHome();
        RecyclerView strip = strip(a);
        assertEquals("韩国城", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_store_title)).getText().toString());
        // Drags leftwards across the whole strip, from its right edge to its left.
        drag(strip, strip.getWidth() - 10, 50, 10, 50);
        Intent next = nextStarted(a);
        assertEquals(AmoyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void goodsGridHasTwoColumnsAndItsNextPageComesOnFooterPull() throws Exception {
        WapTabActivity a = startHome();
        assertEquals(2, ((GridLayoutManager) grid(a).getLayoutManager()).getSpanCount());
        View first = grid(a).getChildAt(0); // best selling first
        assertEquals("花王 Merries 纸尿裤 L54片 日本进口", ((TextView) first.findViewById(R.id.tv_goods_title)).getText().toString());
        assertEquals("109.00", ((TextView) first.findViewById(R.id.tv_goods_price)).getText().toString());
        // Equal tops mean the first two goods share one row.
        assertEquals(first.getTop(), grid(a).getChildAt(1).getTop()); // side by side
        pullFooter(a);
        // The footer state is 2 while a page loads and 3 once it has ended.
        assertEquals(2, footer(a).getState()); // loading
        // The second page of 4 brings the grid to 24.
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 24);
        assertEquals(3, footer(a).getState());

        // past the last page nothing is asked and the footer closes at once
        pullFooter(a);
        // Checked without waiting: with no page left the footer is already back at 3.
        assertEquals(3, footer(a).getState());
        assertEquals(24, grid(a).getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageEndsTheFooterSpinnerAndTheNextPullAsksAgain() throws Exception {
        WapTabActivity a = startHome();
        get("/_stub/fail?path=api/home&action=getProductsNew");
        pullFooter(a);
        assertEquals(2, footer(a).getState());
        waitUntil(() -> footer(a).getState() == 3);
        // The failed page adds nothing, yet the spinner still ends.
        assertEquals(20, grid(a).getAdapter().getItemCount());

        pullFooter(a);
        // The page number was not advanced by the failure, so this pull fetches the page of 4.
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 24);
    }

    @Test
    public void searchScanAndCompareOpenTheirScreens() throws Exception {
        WapTabActivity a = startHome();
        view(a, R.id.search_key_value).performClick();
        assertEquals(SearchTopActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The bar's right image opens the scanner.
        view(a, R.id.rightImageView).performClick();
        assertEquals(CaptureActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        view(a, R.id.compare).performClick();
        assertEquals(AmoyActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void vipStoreCartAndRebateOpenTheirPagesCartAndRebateAfterLogin() throws Exception {
        WapTabActivity a = startHome();
        view(a, R.id.haitao_vip).performClick();
        Intent next = nextStarted(a);
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppInfo.getInstance().getHost() + "/user/vip", next.getStringExtra("url"));
        view(a, R.id.b5m_store).performClick();
        assertEquals(BrowserActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        view(a, R.id.cart).performClick();
        // Cart and rebate require a login; the vip and store shortcuts above do not.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        view(a, R.id.my_refound).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        CookieUtils.saveLoginState("token=10001", "");
        view(a, R.id.cart).performClick();
        next = nextStarted(a);
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        // The cart URL is built from the cookie domain.
        assertEquals("http://cart.m" + CookieUtils.getDomain(), next.getStringExtra("url"));
        view(a, R.id.my_refound).performClick();
        assertEquals(RebateActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void swipeRefreshOpensTheDiscoverPage() throws Exception {
        WapTabActivity a = startHome();
        SwipeRefreshLayout swipe = view(a, R.id.swipe_refresh_layout);
        // A downward drag from the top of the layout starts a refresh.
        drag(swipe, 100, 20, 100, swipe.getHeight() - 20);
        assertTrue(swipe.isRefreshing());
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof ImageView) {
                // The layout's ImageView child is taken as the spinner.
                endAnimation(swipe.getChildAt(i)); // the spinner
            }
        }
        // Once the spinner's animation has ended, the tab opens the discover page and stops
        // refreshing.
        Intent next = nextStarted(a);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b5m://discover/discover", next.getStringExtra("url"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void flagReloadsTheTilesForTheNewUserAndTheGridFromItsFirstPage() throws Exception {
        WapTabActivity a = startHome();
        pullFooter(a);
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 24);

        // Flag makes the tab reload for whoever is signed in now.
        CookieUtils.saveLoginState("token=10002", ""); // the VIP account
        EventBus.getDefault().post(new Flag());
        // This user's rebate text differs, and the grid falls back to its first page of 20.
        waitUntil(() -> text(a, R.id.wph_rebate).equals("最高返10%") && grid(a).getAdapter().getItemCount() == 20);
        pullFooter(a);
        // Paging starts over, so the next pull again reaches 24.
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 24);
    }
}
