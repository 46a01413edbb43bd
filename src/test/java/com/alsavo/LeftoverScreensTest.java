/*
 * Launches screens directly with Robolectric, each given the extras its code reads, and checks
 * them against the local server. start sets the intent's class and records the controller, and
 * closeScreens destroys every recorded one and signs out. call reads or writes server data outside
 * the app, so a test can seed a favourite or confirm a delete. Waiting, login and view text come
 * from UserCenterTest's static helpers.
 */
package com.alsavo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.FavoriteListActivity;
import com.alsavo.activity.McActivity;
import com.alsavo.activity.OrderGoodsActivity;
import com.alsavo.activity.SuperCostActivity;
import com.alsavo.feature.tbpassword.TBPasswordDialogActivity;
import com.alsavo.fragments.B5TFragment;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.views.pulltorefersh.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.alsavo.UserCenterTest.login;
import static com.alsavo.UserCenterTest.started;
import static com.alsavo.UserCenterTest.text;
import static com.alsavo.UserCenterTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens nothing in the app starts, each started by its host with the extras its code reads:
 * the deals screen, the favourites list, the bought/cart/favourites tabs, the live/WeChat/QQ
 * contact screen and the copied-password dialog. The stand-in server must be running
 * (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class LeftoverScreensTest {

    /**
     * A fresh instance per test keeps this to one test's screens; started(a) further down is
     * UserCenterTest's method of the same name, whose Intent is the screen the tap opened, not
     * this list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Signed out again, as the other tests expect to find the app.
        CookieUtils.clearLoginState();
        AppInfo.getInstance().setUserId("");
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass replaces any component already in the intent, so an empty Intent is enough;
        // setup brings the screen to resumed.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        started.add(c);
        return c.get();
    }

    private static String host() {
        return AppInfo.getInstance().getHost();
    }

    /** The server's answer to a request of the app host (POST when body is given). */
    private static String call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host() + path).openConnection();
        // A null body leaves this a GET; setDoOutput with a body turns it into a POST of JSON.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Opening the input stream sends the request; an error status makes HttpURLConnection
        // throw here rather than return the error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void superCostShowsTheDealsOfTheChosenCategory() throws Exception {
        SuperCostActivity a = start(SuperCostActivity.class, new Intent());
        RecyclerView goods = ((PullToRefreshRecyclerView) a.findViewById(R.id.pull_refresh_recycler_ly)).getRefreshableView();
        ViewPager ranking = (ViewPager) a.findViewById(R.id.auto_roll_view);
        // The first load is done when the deals list holds 20 items and the ranking pager has its
        // adapter.
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 20 && ranking.getAdapter() != null);

        // The second category tab (clothing): the classify bar takes the navigation bar's place
        // and the grid holds that category's deals, biggest price drop first.
        a.findViewById(R.id.category_option_ly).performClick();
        RecyclerView tabs = (RecyclerView) a.findViewById(R.id.rv_category);
        // The category list opens with 10 tabs; index 1 is clothing.
        waitUntil(() -> tabs.getChildCount() == 10);
        tabs.getChildAt(1).performClick();
        // Clothing has 8 deals, so the count changing to 8 marks the switch as done.
        waitUntil(() -> goods.getAdapter().getItemCount() == 8);
        assertEquals(View.VISIBLE, a.findViewById(R.id.classify_bar_ly).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.navigation_bar_ly).getVisibility());
        ViewGroup path = (ViewGroup) a.findViewById(R.id.mult_level_container);
        assertEquals(a.getString(R.string.clothing), ((TextView) path.getChildAt(0)).getText().toString());
        // Lays out the new rows so the holder at position 0 exists.
        ShadowLooper.idleMainLooper();
        View first = goods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("法式桔梗 小黑裙 连衣裙", text(first, R.id.tv_goods_des));

        first.performClick();
        Intent next = started(a);
        assertEquals(B5TBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host() + "/item/200105.html", next.getStringExtra(B5TFragment.PAGE_KEY));

        // Back to the navigation bar, then a category without sub-categories: clothing's two
        // option tabs go.
        ViewGroup options = (ViewGroup) a.findViewById(R.id.classify_opts_ly);
        assertEquals(2, options.getChildCount());
        a.findViewById(R.id.classify_bar_tip).performClick();
        tabs.getChildAt(3).performClick();
        // No wait is needed here: the option tabs go as soon as the category is tapped.
        assertEquals(0, options.getChildCount());
    }

    @Test
    public void favoriteListDeletesTheCheckedFavourite() throws Exception {
        login("10001");
        // Seeding through the server makes 100102 the newest favourite of user 10001, the one at
        // position 0 below.
        call("/user/appaddfavourite", "{\"userId\":\"10001\",\"docid\":\"100102\"}");
        FavoriteListActivity a = start(FavoriteListActivity.class, new Intent());
        RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.ly_refresh_view)).getRefreshableView();
        // Three favourites in all once the seeded one is in.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();
        assertEquals("华为 P9 32G 全网通 银色 官方标配", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_goods_des));

        // Edit, check the newest one, delete: it leaves the list and the server.
        a.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
        // While editing, a tap on the row checks it for deletion.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        a.findViewById(R.id.tv_delete).performClick();
        // The list drops the row at once, from 3 to 2, and the edit bar hides; the server side is
        // polled after.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.ly_operate).getVisibility());
        waitUntil(() -> {
            try {
                // BooleanSupplier can't throw checked exceptions, so a failed request is rethrown
                // unchecked and fails the test.
                return !call("/user/appfavourite?userId=10001", null).contains("\"100102\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void orderGoodsFillsTheTabsFromOneRequest() throws Exception {
        login("10002");
        OrderGoodsActivity a = start(OrderGoodsActivity.class, new Intent());
        ViewPager pager = (ViewPager) a.findViewById(R.id.fragment_view_pager);
        // The pager holds three pages, and the first page's grid has items once the one request
        // has been answered.
        waitUntil(() -> pager.getChildCount() == 3 && ((GridView) pager.getChildAt(0).findViewById(R.id.goods_list)).getCount() > 0);

        // Cart is the second tab, page index 1; only its underline shows.
        a.findViewById(R.id.tab_cart).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cart_line).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bought_line).getVisibility());
    }

    @Test
    public void mcCopiesTheNumberAndOpensItsApp() throws Exception {
        // The contact screen reads its live page, WeChat id and QQ number from these extras.
        McActivity a = start(McActivity.class, new Intent().putExtra("live", host() + "/page/live")
                .putExtra("weixin", "shop_weixin").putExtra("qq", "12345678"));
        // Read through the decor view, because the text helper takes a View.
        assertEquals("shop_weixin", text(a.getWindow().getDecorView(), R.id.weixin_txt));

        // Tapping QQ copies the number and shows a notice; confirming hides the notice and opens
        // the QQ app by its package.
        a.findViewById(R.id.qq_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345678", clipboard.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.notice_layout).getVisibility());
        a.findViewById(R.id.confirm).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.notice_layout).getVisibility());
        assertEquals("com.tencent.mobileqq", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());

        // The live row opens the live url in ActionActivity.
        a.findViewById(R.id.mc_layout).performClick();
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(host() + "/page/live", live.getStringExtra("url"));
    }

    @Test
    public void tbPasswordDialogOpensTheCopiedLink() throws Exception {
        String url = host() + "/item/300101.html";
        // Content and url come in as extras; the dialog shows the content and opens the url on
        // confirm.
        TBPasswordDialogActivity a = start(TBPasswordDialogActivity.class,
                new Intent().putExtra("content", "【淘口令】复制这条信息 ￥AbCd1234￥").putExtra("url", url));
        assertEquals("【淘口令】复制这条信息 ￥AbCd1234￥", text(a.getWindow().getDecorView(), R.id.tv_command_content));

        a.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(B5TBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra(B5TFragment.PAGE_KEY));
        // The browser is told it was opened as a search, and the dialog finishes after handing
        // off.
        assertTrue(next.getBooleanExtra(B5TFragment.FROM_SEARCH_KEY, false));
        assertTrue(a.isFinishing());
    }
}
