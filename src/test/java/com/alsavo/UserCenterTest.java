/*
 * Checks the rebate order list, rebate details, favourites and browsing history screens against
 * the server's fixed user data. Each test signs a user in with login and builds the activity.
 * waitUntil then polls the main looper until a list or view reaches the expected state. The lists
 * are reached through the app's wrapper views: list for the rebate screen, and page for the two
 * pages of MyFavouriteActivity2. dataRows counts only data items, leaving out any extra row the
 * adapter adds. started waits for, and consumes, the next intent an activity launched.
 */
package com.alsavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.activity.RebateActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.events.CodeWithBundleSize;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.fragments.ucenter.RebateDetailsFragment;
import com.alsavo.usercenter.myfavourite.MyFavouriteActivity;
import com.alsavo.usercenter.myfavourite.MyFavouriteActivity2;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.commons.UrlResolver;
import com.srx.widget.PullToLoadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user-center lists: rebate orders and their details, favourites (delete, open, empty) and the
 * browsing history. The stand-in server must be running (build/with-server.sh); its data gives
 * user 10001 (demo) two favourites and one viewed product, and user 10002 (vip) twelve rebate
 * orders and no favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /** Signs the user in the way the login answer does (LoginResponseHandler). */
    static void login(String userId) {
        // Writes the id to the userId preference and stores a token cookie built from it, for
        // example token=10002 for the vip user.
        PreferenceStore.putString("userId", userId);
        CookieUtils.saveLoginState(String.format("token=%s", userId), "");
    }

    /** Lets the app's requests and timers run until done holds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each wait, so one that already holds costs nothing.
        // After 100 rounds, about 5 s of real time, the assertion fails with timed out.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 100);
            Thread.sleep(50);
            // The sleep lets network threads answer; idling 200 ms of looper time then runs the
            // callbacks and delayed tasks they posted.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    static Intent started(Activity a) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it read, since
        // getNextStartedActivity removes it and a second call would not return it.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The rebate order list. */
    static RecyclerView list(Activity a) {
        // The RecyclerView sits inside a CustomRecyclerView wrapper, so the inner list is fetched
        // from it.
        return ((CustomRecyclerView) a.findViewById(R.id.recycler_view_wrap)).getRecyclerView();
    }

    /** The list of the favourites page (0) or the history page (1). */
    static RecyclerView page(MyFavouriteActivity2 a, int position) {
        // position indexes the activity's fragment list directly, so this works only once both
        // pages' fragments exist and have views.
        return ((PullToLoadView) a.getSupportFragmentManager().getFragments().get(position).getView()
                .findViewById(R.id.pullToLoadView)).getRecyclerView();
    }

    static int dataRows(RecyclerView list) {
        // getItemCount can include a load-more row, while getDataCount counts only data items; the
        // paging test compares the two for this reason.
        return ((in.srain.cube.views.ptr.b.DelegateAdapter) list.getAdapter()).getDataCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rebateOrdersComePageByPage() throws Exception {
        login("10002");
        RebateActivity a = Robolectric.buildActivity(RebateActivity.class).setup().get();
        RecyclerView list = list(a);
        // The first page holds 10 of the user's 12 orders.
        waitUntil(() -> dataRows(list) == 10);

        // Scrolling to the end asks for the next page, which is the last.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> dataRows(list) > 10);
        // Extra idle time lets any late adapter update settle before the counts are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(12, dataRows(list));
        // No load-more row after the last page.
        assertEquals(12, list.getAdapter().getItemCount());
        Set<String> orders = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            // Each row is scrolled into view first because findViewHolderForAdapterPosition
            // returns only holders that are laid out.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            orders.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.rebate_item_order_num));
        }
        // Twelve distinct order numbers show the second page added new rows and did not repeat any
        // from the first.
        assertEquals(12, orders.size());
    }

    @Test
    public void aFailedRebateListStopsLoading() throws Exception {
        login("10002");
        // Asks the server to make requests to user/orderListRebateOrigin fail, before the activity
        // sends its own.
        HomeTest.get("/_stub/fail?path=user/orderListRebateOrigin");
        RebateActivity a = Robolectric.buildActivity(RebateActivity.class).setup().get();
        View loading = a.findViewById(R.id.loadingAnimaition);
        // The loading animation going away shows the failed load ended; no data rows may remain.
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(0, dataRows(list(a)));
    }

    /** A retry asks for the headers again: the rebate request must be signed as on its first try. */
    @Test
    public void aRetriedRequestKeepsItsSignature() throws Exception {
        login("10002");
        // Built by hand with method 1, which is POST in Volley's Request.Method, and no listeners,
        // since only its headers are read.
        com.android.volley.a.SignedJsonRequest r = new com.android.volley.a.SignedJsonRequest(1,
                AppInfo.getInstance().getHost() + "/user/orderListRebateOrigin", null, null);
        r.setHeaders(AppInfo.getInstance().getHeaders(com.b5m.common.CommonApplication.getInstance()));
        r.setBody(new org.json.JSONObject().put("userId", "10002").put("sourceType", 2));
        // The headers are copied so the retry's call is compared with a snapshot rather than with
        // the same map.
        java.util.Map<String, String> first = new java.util.HashMap<>(r.getHeaders());
        assertTrue(first.containsKey("sign"));
        // Calling getHeaders again plays the part of the retry; any change in the sign header
        // breaks the equality.
        assertEquals(first, r.getHeaders());
    }

    @Test
    public void rebateRulesAndOrderDetails() throws Exception {
        login("10002");
        RebateActivity a = Robolectric.buildActivity(RebateActivity.class).setup().get();
        RecyclerView list = list(a);
        // At least one row must be loaded so position 0 has a view holder to read and click.
        waitUntil(() -> dataRows(list) > 0);

        // On this screen the action bar's left button opens the rebate rules page in an
        // ActionActivity.
        a.navigator.getActionBar().leftButton.performClick();
        Intent rules = started(a);
        assertEquals(ActionActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(AppInfo.getInstance().getHost() + "/user/searules", rules.getStringExtra("url"));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("R2016082000015", text(row, R.id.rebate_item_order_num));
        row.performClick();
        // The details fragment is current, its view exists and the order number is filled, in that
        // order. The details text arrives after the fragment first shows.
        waitUntil(() -> a.navigator.getCurrentFragment() instanceof RebateDetailsFragment
                && a.navigator.getCurrentFragment().getView() != null
                && text(a.navigator.getCurrentFragment().getView(), R.id.rebate_details_b5m_order_number).length() > 0);
        View details = a.navigator.getCurrentFragment().getView();
        assertEquals("R2016082000015", text(details, R.id.rebate_details_b5m_order_number));
        assertEquals("JD20160820015", text(details, R.id.rebate_details_order_number));
        assertEquals("华为 MediaPad M2 8英寸 平板电脑 16G", text(details, R.id.rebate_details_goods_name));
        assertEquals("待返利", text(details, R.id.rebate_details_status));
    }

    @Test
    public void favouritesListDeleteAndOpen() throws Exception {
        login("10001");
        // The store browser's collect button adds a favourite on the server.
        HttpURLConnection c = (HttpURLConnection) new URL(AppInfo.getInstance().getHost() + "/user/appaddfavourite").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"userId\":\"10001\",\"docid\":\"100102\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and ensures the favourite exists before the
        // screen loads its list.
        assertEquals(200, c.getResponseCode());

        MyFavouriteActivity2 a = Robolectric.buildActivity(MyFavouriteActivity2.class).setup().get();
        RecyclerView favourites = page(a, 0);
        // Three rows: the two from the data plus the one added above.
        waitUntil(() -> favourites.getAdapter().getItemCount() == 3);
        View row = favourites.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("华为 P9 32G 全网通 银色 官方标配", text(row, R.id.tv_goods_name));

        row.findViewById(R.id.delete).performClick();
        waitUntil(() -> favourites.getAdapter().getItemCount() == 2);
        // Extra idle time lets the removal finish, so position 0 then holds the next item's view.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        row = favourites.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("日本进口 珐琅铸铁锅 20cm", text(row, R.id.tv_goods_name));

        ((View) row.findViewById(R.id.tv_goods_name).getParent()).performClick();
        String url = AppInfo.getInstance().getHost() + "/item/500202.html";
        Intent next = started(a);
        // The expected target follows UrlResolver. A URL it recognises opens DetailActivity with a
        // url extra; any other opens B5TBrowserActivity under B5TFragment.PAGE_KEY. So the test
        // holds whichever way the host resolves.
        assertEquals((UrlResolver.isContains(url) ? DetailActivity.class : B5TBrowserActivity.class).getName(),
                next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra(UrlResolver.isContains(url) ? "url" : B5TFragment.PAGE_KEY));
    }

    @Test
    public void aCollectElsewhereReloadsFavouritesWithoutRepeatingThem() throws Exception {
        login("10001");
        MyFavouriteActivity2 a = Robolectric.buildActivity(MyFavouriteActivity2.class).setup().get();
        RecyclerView favourites = page(a, 0);
        waitUntil(() -> favourites.getAdapter().getItemCount() > 0);
        int shown = favourites.getAdapter().getItemCount();
        boolean[] reloaded = {false};
        // onChanged is called on a full data-set change, which is taken here as the sign the list
        // reloaded.
        favourites.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // posted by the store browser's collect button
        EventBus.getDefault().post(new CodeWithBundleSize(new Bundle(), 1));
        waitUntil(() -> reloaded[0]);
        assertEquals(shown, favourites.getAdapter().getItemCount());
    }

    @Test
    public void historyTabListsViewedGoods() throws Exception {
        login("10001");
        MyFavouriteActivity2 a = Robolectric.buildActivity(MyFavouriteActivity2.class).setup().get();
        // The tab layout's first child holds the tab views; child 1 is the history tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.recycler_tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView history = page(a, 1);
        waitUntil(() -> history.getAdapter().getItemCount() > 0);
        boolean seen = false;
        // Rows are scrolled into view one at a time because only laid-out positions have holders.
        for (int i = 0; i < history.getAdapter().getItemCount(); i++) {
            history.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            seen |= "韩版修身 纯色针织连衣裙".equals(text(history.findViewHolderForAdapterPosition(i).itemView, R.id.tv_goods_name));
        }
        assertTrue(seen);
    }

    @Test
    public void noFavouritesLeadsHome() throws Exception {
        login("10002");
        // User 10002 has no favourites, so the list ends in its empty state.
        MyFavouriteActivity a = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        View empty = a.findViewById(R.id.empty_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The error view must stay hidden: an empty list is not a failed load.
        assertFalse(a.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.toHome).performClick();
        Intent next = started(a);
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
    }
}
