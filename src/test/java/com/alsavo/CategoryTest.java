/*
 * Robolectric tests that drive the category tab and the Discover screens end to end against an
 * HTTP server at HOST. They compare what the views show with what the same server answers when the
 * test queries it directly. Each test opens a screen through the MainScreenTest helpers or
 * Robolectric.buildActivity. It then polls with waitUntil until background loads reach the
 * adapters, and reads the views through the small static locators (pager, tabs, page, grid, rows,
 * row). fresh() resets process-wide singletons before every test. Tests that change a user's data
 * on the server (collections, likes) undo it in a finally block.
 */
package com.alsavo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alsavo.activity.AmoyActivity;
import com.alsavo.activity.GoodsSearchListActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.fragments.classify.ClassifyActivity;
import com.alsavo.fragments.classify.ClassifyParentFragment;
import com.alsavo.fragments.news.fragment.AmoyListFragment;
import com.alsavo.fragments.news.fragment.CollectionDetailsActivity;
import com.alsavo.fragments.news.fragment.CollectionFragment;
import com.alsavo.modem.ClassifyItem;
import com.alsavo.modem.FindListItem;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.data.DataManager;
import com.b5m.core.views.pulltorefersh.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

import static com.alsavo.MainScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category tab (tab "1", ClassifyActivity) and Discover (tab "7", AmoyActivity, the article
 * page and my collections) on the stand-in server (api/home?action=getCategory, api/dayShow).
 * Its data: five first-level categories, four discover channels, channel 1 with twelve articles
 * (two pages), the others with two.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Prefix for every request that call() sends. It is also the start of the search URL the app
     * builds, which tappingASubCategoryListsItsGoods checks, so the app must be configured with
     * the same address.
     */
    static final String HOST = "http://127.0.0.1:18080";

    /** Each test starts with its own broadcast manager and a DataManager holding nothing loaded. */
    @Before
    public void fresh() throws Exception {
        // LocalBroadcastManager keeps its singleton in a static field. Setting it to null by
        // reflection makes the next getInstance build a new manager, so receivers registered by an
        // earlier test's screens no longer get broadcasts.
        java.lang.reflect.Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        // The DataManager singleton itself is kept; only its map and listeners collections are
        // emptied in place, so code holding the instance still sees the same object.
        for (String name : new String[]{"map", "listeners"}) {
            f = DataManager.class.getDeclaredField(name);
            f.setAccessible(true);
            Object kept = f.get(DataManager.getInstance());
            // Each field is expected to be either a Map or a Set; any other type would fail the
            // Set cast with a ClassCastException.
            if (kept instanceof Map) ((Map<?, ?>) kept).clear(); else ((Set<?>) kept).clear();
        }
        // Tests start logged out, so the ones that need a user must call login first (compare
        // collectionsAskForLoginFirst).
        CookieUtils.clearLoginState();
    }

    /** The main screens that a test started are destroyed after it. */
    @After
    public void closeScreens() {
        MainScreenTest.closeMainScreens();
    }

    /**
     * Writes both the stored userId and a login cookie whose token equals the id. For example,
     * login("10001") stores userId 10001 and the cookie "token=10001". Server-side checks must
     * then pass the same id to call() as appUserId to see that user's data.
     */
    static void login(String userId) {
        PreferenceStore.putString("userId", userId);
        CookieUtils.saveLoginState(String.format("token=%s", userId), "");
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so the one-element array carries it out
     * of the polling lambda. A second call waits for a further start rather than returning the
     * same intent.
     */
    static Intent started(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A request to the stand-in server, as the app's own client would send it for the user. */
    static String call(String method, String path, String body, String userId) throws Exception {
        // path is given without a leading slash, because one is inserted after HOST.
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + "/" + path).openConnection();
        c.setRequestMethod(method);
        // The appUserId header selects the user on the server; null sends the request anonymously,
        // as the app does before login.
        if (userId != null) c.setRequestProperty("appUserId", userId);
        // A body is only written when one is given. setDoOutput must come before getOutputStream,
        // and writing the body turns the request into one with content.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws from getInputStream on an error status, so a failing server
        // answer ends the test with an exception instead of returning an error page.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the server saw the request after the marker request this test sent. */
    static boolean sawAfter(String marker, String request) {
        // Reads the server's request log and looks for the request text only after the last
        // occurrence of the marker. For example, with the log "...GET /api/appconfig?mark=pull1
        // ... GET /api/home?action=getCategory" and marker "mark=pull1", the result is true. If
        // getCategory appeared only before the marker, the result is false.
        try {
            String seen = call("GET", "_stub/requests", null, null);
            int at = seen.lastIndexOf(marker);
            return at >= 0 && seen.indexOf(request, at + marker.length()) >= 0;
        } catch (Exception e) {
            // Checked exceptions are wrapped so the method can be called inside waitUntil lambdas.
            throw new RuntimeException(e);
        }
    }

    /**
     * Switches the tab by its tag and idles the main looper so the fragment transaction and view
     * creation run before returning. The tab's data may still be loading afterwards.
     */
    static WapTabActivity startTab(String tabId) throws InterruptedException {
        WapTabActivity a = MainScreenTest.startMain();
        MainScreenTest.tabHost(a).setCurrentTabByTag(tabId);
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Both the category fragment and the discover fragment lay out a ViewPager with this id. The
     * fragment's view must already exist, or getView() returns null here.
     */
    static ViewPager pager(Fragment f) {
        return (ViewPager) f.getView().findViewById(R.id.viewPager);
    }

    /** The tab titles the indicator shows. */
    static List<String> tabs(Fragment f) {
        // The indicator's first child is the strip that holds one TextView per tab, in the same
        // order as the pager's pages.
        ViewGroup strip = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.tabIndicator)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        return titles;
    }

    /** The page fragment of the pager at the position (MFragmentPagerAdapter's tag). */
    static Fragment page(android.app.FragmentManager fm, int position) {
        // The tag built here is "android:switcher:<pager id>:<position>". Only pages the adapter
        // has already instantiated are found, and the caller must pass the manager that owns the
        // pages: the child manager for a nested pager, or the activity's manager in AmoyActivity.
        return fm.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    static GridView grid(Fragment categoryPage) {
        // The grid is wrapped in PullToRefreshGridView; getRefreshableView returns the inner
        // GridView, whose adapter holds ClassifyItem.DataEntity items.
        return ((PullToRefreshGridView) categoryPage.getView().findViewById(R.id.mPullGridView)).getRefreshableView();
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // Names come back in adapter order, so comparing them with serverCategories also checks
        // the order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((ClassifyItem.DataEntity) grid.getAdapter().getItem(i)).getName());
        return names;
    }

    static ClassifyParentFragment categoryTab(WapTabActivity a) throws InterruptedException {
        // Waits until the pager has five pages, one per first-level category the server returns.
        // Data with a different count would make this wait run out.
        ClassifyParentFragment f = (ClassifyParentFragment) MainScreenTest.tabHost(a).getTabFragment("1");
        waitUntil(() -> f.getView() != null && pager(f).getAdapter().getCount() == 5);
        return f;
    }

    static void click(View v) {
        // Idling the looper after the click runs the posted work, such as fragment transactions
        // and started activities, before the test checks the result.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    // ---------------------------------------------------------------- category tab

    /** The first-level categories and their sub-categories the server answers. */
    static List<String> serverCategories(int index) throws Exception {
        // With index -1, the first-level names are returned; with index i, the sub-category names
        // in the "data" array of the i-th entry are returned. An index past the end throws a
        // JSONException.
        org.json.JSONArray all = new org.json.JSONArray(call("GET", "api/home?action=getCategory", null, null));
        List<String> names = new ArrayList<>();
        if (index < 0) {
            for (int i = 0; i < all.length(); i++) names.add(all.getJSONObject(i).getString("name"));
        } else {
            org.json.JSONArray data = all.getJSONObject(index).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) names.add(data.getJSONObject(i).getString("name"));
        }
        return names;
    }

    @Test
    public void categoryTabHasAPagePerFirstLevelCategory() throws Exception {
        ClassifyParentFragment f = categoryTab(startTab("1"));
        // The literal pins the exact first-level names and their order; the next line checks that
        // they match the server.
        assertEquals("[手机数码, 服饰, 美妆, 母婴, 家居]", tabs(f).toString());
        assertEquals(serverCategories(-1), tabs(f));
        for (int i = 0; i < 5; i++) {
            assertEquals(serverCategories(i), names(grid(page(f.getChildFragmentManager(), i))));
        }
        GridView first = grid(page(f.getChildFragmentManager(), 0));
        // getView with a null convertView builds a new cell, which checks that a sub-category's
        // name is bound into classify_tv.
        View cell = first.getAdapter().getView(0, null, first);
        assertEquals("手机", ((TextView) cell.findViewById(R.id.classify_tv)).getText().toString());
    }

    @Test
    public void tappingASubCategoryListsItsGoods() throws Exception {
        WapTabActivity a = startTab("1");
        ClassifyParentFragment f = categoryTab(a);
        GridView grid = grid(page(f.getChildFragmentManager(), 1));
        // Clicks the second cell of the second page. The started intent's title and search keyword
        // must both equal that sub-category's name. The url extra is decoded because the keyword
        // is sent encoded.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = started(a);
        assertEquals(GoodsSearchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("男装", next.getStringExtra("title"));
        assertEquals(HOST + "/api/search?action=getSearch&keyword=男装", URLDecoder.decode(next.getStringExtra("url"), "UTF-8"));
    }

    @Test
    public void pullingACategoryPageLoadsTheCategoriesAgain() throws Exception {
        // ClassifyActivity hosts the same parent fragment on its own, found under the tag
        // "ClassifyParentFragment".
        ClassifyActivity a = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        ClassifyParentFragment f = (ClassifyParentFragment) a.getFragmentManager().findFragmentByTag("ClassifyParentFragment");
        waitUntil(() -> pager(f).getAdapter().getCount() == 5);
        ShadowLooper.idleMainLooper();
        PullToRefreshGridView pull = (PullToRefreshGridView) page(f.getChildFragmentManager(), 0).getView().findViewById(R.id.mPullGridView);
        // The marker is unique per run through nanoTime. Sending it to api/appconfig writes it
        // into the server's log, so sawAfter only counts category requests made after this point
        // and ignores the initial load.
        String marker = "mark=pull" + System.nanoTime();
        call("GET", "api/appconfig?" + marker, null, null);
        long t = SystemClock.uptimeMillis();
        // A drag at x=50 from y=20 down to y=400, then release, with every event sharing the down
        // time t. The 380-pixel pull lets the view start refreshing on release.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 50, e[1], 0);
            pull.dispatchTouchEvent(ev);
            // Each obtained event is recycled after dispatch.
            ev.recycle();
        }
        // The view must be refreshing as soon as the finger is lifted, before any answer arrives.
        assertTrue(pull.isRefreshing());
        // Passes only when the refresh has ended and a new getCategory request reached the server
        // after the marker.
        waitUntil(() -> !pull.isRefreshing() && sawAfter(marker, "GET /api/home?action=getCategory"));
        assertEquals(serverCategories(0), names(grid(page(f.getChildFragmentManager(), 0))));
    }

    /** Made again by the system (as after a rotation), the restored category pages show their grids. */
    @Test
    public void categoryPagesShowAgainAfterTheScreenIsMadeAgain() throws Exception {
        // buildMain returns the controller rather than the activity so the test can call recreate
        // on it.
        ActivityController<WapTabActivity> c = MainScreenTest.buildMain();
        waitUntil(() -> MainScreenTest.tabHost(c.get()).getTabs().size() == 5);
        MainScreenTest.tabHost(c.get()).setCurrentTabByTag("1");
        ShadowLooper.idleMainLooper();
        categoryTab(c.get());
        // recreate destroys the activity and builds a new one from its saved state. After this,
        // c.get() returns the new instance, so the old reference must not be used.
        c.recreate();
        WapTabActivity b = c.get();
        waitUntil(() -> MainScreenTest.tabHost(b).getTabs().size() == 5);
        MainScreenTest.tabHost(b).setCurrentTabByTag("1");
        ShadowLooper.idleMainLooper();
        ClassifyParentFragment g = categoryTab(b);
        // Selects page 1 and idles so the pager lays that page out before both restored grids are
        // checked.
        pager(g).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(serverCategories(0), names(grid(page(g.getChildFragmentManager(), 0))));
        assertEquals(serverCategories(1), names(grid(page(g.getChildFragmentManager(), 1))));
    }

    @Test
    public void searchBarOpensTheSearch() throws Exception {
        WapTabActivity a = startTab("1");
        ClassifyParentFragment f = categoryTab(a);
        click(f.getView().findViewById(R.id.search_key_value));
        Intent next = started(a);
        assertEquals(SearchTopActivity.class.getName(), next.getComponent().getClassName());
        // The "from" value is compared exactly as the app spells it.
        assertEquals("categroy", next.getStringExtra("from"));
    }

    /**
     * A fragment that can be found by its tag but is no longer added does not count as shown.
     */
    static boolean shown(Activity a, String tag) {
        Fragment f = a.getFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded();
    }

    @Test
    public void selectorPicksATabAndCloses() throws Exception {
        WapTabActivity a = startTab("1");
        ClassifyParentFragment f = categoryTab(a);
        // seletctor is the view id as the layout spells it; the click toggles the selector
        // fragment.
        click(f.getView().findViewById(R.id.seletctor));
        assertTrue(shown(a, "selector"));
        GridView grid = (GridView) a.getFragmentManager().findFragmentByTag("selector").getView().findViewById(R.id.gridView);
        // The selector's cell i stands for tab i; index 3 checks that both use the same order.
        assertEquals(tabs(f).get(3), ((ClassifyItem) grid.getAdapter().getItem(3)).getName());
        // Clicking cell 3 must move the pager to page 3 and remove the selector.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager(f).getCurrentItem());
        assertFalse(shown(a, "selector"));
        // The toggle opens it again.
        click(f.getView().findViewById(R.id.seletctor));
        assertTrue(shown(a, "selector"));
    }

    @Test
    public void backClosesTheSelectorFirst() throws Exception {
        WapTabActivity a = startTab("1");
        ClassifyParentFragment f = categoryTab(a);
        click(f.getView().findViewById(R.id.seletctor));
        assertTrue(shown(a, "selector"));
        // onKeyDown returns true when the back press was consumed by closing the selector, and the
        // activity must not start finishing.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper();
        assertFalse(shown(a, "selector"));
        assertFalse(a.isFinishing());
        // The next back is the main screen's own.
        org.robolectric.shadows.ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classifyActivityHostsTheCategoryPages() throws Exception {
        ClassifyActivity a = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        ClassifyParentFragment f = (ClassifyParentFragment) a.getFragmentManager().findFragmentByTag("ClassifyParentFragment");
        waitUntil(() -> pager(f).getAdapter().getCount() == 5);
        assertEquals(serverCategories(-1), tabs(f));
        // The left image in ClassifyActivity's bar finishes the activity.
        click(f.getView().findViewById(R.id.leftImageView));
        assertTrue(a.isFinishing());
    }

    // ---------------------------------------------------------------- discover

    static AmoyListFragment discoverTab(WapTabActivity a) throws InterruptedException {
        // The discover pager must reach four channels, matching the server's discover data.
        AmoyListFragment f = (AmoyListFragment) MainScreenTest.tabHost(a).getTabFragment("7");
        waitUntil(() -> f.getView() != null && pager(f).getAdapter().getCount() == 4);
        return f;
    }

    static CustomRecyclerView articles(Fragment page) {
        return (CustomRecyclerView) page.getView().findViewById(R.id.recycler_view_wrap);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Fragment page) {
        // The cast is unchecked and T is chosen by the caller, so a wrong element type only fails
        // with a ClassCastException when an element is used.
        return ((in.srain.cube.views.ptr.b.DelegateAdapter<?, T>) articles(page).getRecyclerView().getAdapter()).getItems();
    }

    /** The row the list's adapter makes and binds for the position. */
    @SuppressWarnings("unchecked")
    static View row(Fragment page, int position) {
        // Runs the same create and bind steps a RecyclerView runs, so the row is built whether or
        // not it is on screen. The position must be below the adapter's item count.
        RecyclerView r = articles(page).getRecyclerView();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) r.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(r, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The server's discover rows of a channel ("" = all) for the user, page 1. */
    static org.json.JSONArray served(String channel, String userId) throws Exception {
        // The channel and page 1 go into the JSON body, the optional user goes in the header, and
        // the "val" array of the answer is returned.
        return new org.json.JSONObject(call("POST", "api/dayShow?action=data", "{\"\":\"" + channel + "\",\"page\":1}", userId)).getJSONArray("val");
    }

    static String servedCollections(String userId) throws Exception {
        // Returns the raw JSON text; callers search it for "\"id\":\"<id>\"".
        return call("POST", "api/dayShow?action=collectionList", "{\"page\":1}", userId);
    }

    @Test
    public void discoverShowsTheChannelsAndTheirArticles() throws Exception {
        AmoyListFragment f = discoverTab(startTab("7"));
        assertEquals("[精选, 海淘, 美妆, 母婴]", tabs(f).toString());
        Fragment second = page(f.getChildFragmentManager(), 1);
        // Channel "2" belongs to the second tab (index 1). It is asked for anonymously, like the
        // logged-out screen.
        org.json.JSONArray served = served("2", null);
        // Waits until the page has loaded as many rows as the server returns for that channel.
        waitUntil(() -> rows(second).size() == served.length());
        FindListItem item = (FindListItem) rows(second).get(0);
        assertEquals(served.getJSONObject(0).getString("id"), item.getId());
        View row = row(second, 0);
        assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.tv_find_title)).getText().toString());
        assertEquals(served.getJSONObject(0).getString("seo_description"), ((TextView) row.findViewById(R.id.tv_find_desc)).getText().toString());
    }

    @Test
    public void amoyActivityShowsDiscoverAndPagesOnScroll() throws Exception {
        // AmoyActivity hosts the discover fragment directly in FragmentContainer, so its pages are
        // in the activity's fragment manager.
        AmoyActivity a = Robolectric.buildActivity(AmoyActivity.class).setup().get();
        AmoyListFragment f = (AmoyListFragment) a.getFragmentManager().findFragmentById(R.id.FragmentContainer);
        waitUntil(() -> f.getView() != null && pager(f).getAdapter().getCount() == 4);
        assertEquals("[精选, 海淘, 美妆, 母婴]", tabs(f).toString());
        assertEquals("海淘那些事儿", ((TextView) a.findViewById(R.id.bar_title)).getText().toString());
        Fragment first = page(a.getFragmentManager(), 0);
        // Channel 1 has twelve articles, and the first load shows ten of them.
        waitUntil(() -> rows(first).size() == 10);
        RecyclerView list = articles(first).getRecyclerView();
        // Scrolling to the last adapter position, which may be the load-more row, asks for the
        // next page; the remaining two articles bring the list to twelve.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> rows(first).size() == 12);
        // The page after the last is empty: the load-more row goes.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Once the empty third page comes back, the adapter holds exactly the twelve articles and
        // no extra row.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, new java.util.HashSet<>(rows(first)).size());
        // Pulling down (at the top) starts again from the first page.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        pullDown(articles(first));
        // After the refresh the list again holds only the first page of ten rows, and the refresh
        // indicator has stopped.
        waitUntil(() -> rows(first).size() == 10 && !articles(first).getPtrFrameLayout().isRefreshing());
    }

    /** What the list's pull-down gesture does: SwipeRefreshLayout calls its refresh listener. */
    static void pullDown(CustomRecyclerView list) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, so this depends on
        // that field's name in the support library. The refresh listener is called directly
        // instead of simulating touches.
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The layout is set to refreshing first, as the gesture would leave it, so callers can
        // wait for isRefreshing to turn false when loading ends.
        list.getPtrFrameLayout().setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(list.getPtrFrameLayout())).onRefresh();
    }

    @Test
    public void channelPickerSelectsAChannel() throws Exception {
        WapTabActivity a = startTab("7");
        AmoyListFragment f = discoverTab(a);
        click(f.getView().findViewById(R.id.seletctor));
        assertTrue(shown(a, "selectFragment"));
        GridView grid = (GridView) a.getFragmentManager().findFragmentByTag("selectFragment").getView().findViewById(R.id.gridView);
        // The channel picker has one cell per channel: four.
        assertEquals(4, grid.getAdapter().getCount());
        // The shown channel is the checked one.
        assertTrue(((com.alsavo.modem.FindItem) grid.getAdapter().getItem(0)).getChecked());
        assertEquals("母婴", ((TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.scope_selecotr)).getText().toString());
        // Picking cell 2 must move the pager to page 2 and remove the picker.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager(f).getCurrentItem());
        assertFalse(shown(a, "selectFragment"));
    }

    @Test
    public void pickingAChannelTabClosesMyCollections() throws Exception {
        // Without a login, the collection button starts LoginActivity instead of showing the
        // collections.
        login("10001");
        WapTabActivity a = startTab("7");
        AmoyListFragment f = discoverTab(a);
        click(f.getView().findViewById(R.id.btn_collection));
        assertTrue(shown(a, "collectionFragment"));
        ViewGroup strip = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.tabIndicator)).getChildAt(0);
        // Tapping the second tab in the strip must close my collections, leave the picker closed,
        // and move to page 1.
        click(strip.getChildAt(1));
        assertFalse(shown(a, "collectionFragment"));
        assertFalse(shown(a, "selectFragment"));
        assertEquals(1, pager(f).getCurrentItem());
    }

    @Test
    public void myCollectionsPageOnScroll() throws Exception {
        List<String> ids = new ArrayList<>();
        // Twelve ids, 901 to 912, so the collections fill one page of ten and a second page of
        // two.
        for (int id = 901; id <= 912; id++) ids.add(String.valueOf(id));
        login("10002");
        try {
            // With the flags used in this test, isCollection 0 adds a collection and 1 removes it
            // again, as in the finally block.
            for (String id : ids) call("POST", "api/dayShow?action=collection", "{\"\":\"" + id + "\",\"isCollection\":0}", "10002");
            AmoyActivity a = Robolectric.buildActivity(AmoyActivity.class).setup().get();
            AmoyListFragment f = (AmoyListFragment) a.getFragmentManager().findFragmentById(R.id.FragmentContainer);
            waitUntil(() -> f.getView() != null && pager(f).getAdapter().getCount() == 4);
            click(f.getView().findViewById(R.id.btn_collection));
            CollectionFragment mine = (CollectionFragment) a.getFragmentManager().findFragmentByTag("collectionFragment");
            // The first load of my collections shows ten of the twelve.
            waitUntil(() -> mine.getView() != null && rows(mine).size() == 10);
            RecyclerView list = articles(mine).getRecyclerView();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitUntil(() -> rows(mine).size() == 12);
            List<String> shown = new ArrayList<>();
            for (Object item : rows(mine)) shown.add(((com.alsavo.modem.ColectionItem) item).getId());
            // Sets compare the ids without regard to order.
            assertEquals(new java.util.HashSet<>(ids), new java.util.HashSet<>(shown));
            // A pull-down that fails ends too, and keeps the rows.
            call("GET", "_stub/fail?path=api/dayShow&action=collectionList", null, null);
            list.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            pullDown(articles(mine));
            waitUntil(() -> !articles(mine).getPtrFrameLayout().isRefreshing());
            assertEquals(12, rows(mine).size());
            // Unregisters the fragment from the default EventBus so events posted in later tests
            // don't reach it.
            de.greenrobot.event.EventBus.getDefault().unregister(mine);
        } finally {
            // Runs even when an assertion fails, removing all twelve collections so user 10002
            // starts empty next time.
            for (String id : ids) call("POST", "api/dayShow?action=collection", "{\"\":\"" + id + "\",\"isCollection\":1}", "10002");
        }
    }

    @Test
    public void deletingAnArticleHidesIt() throws Exception {
        // A user id unique to this run, so the deletion stored on the server cannot change the
        // data other tests or later runs see. Channel 3 has two articles.
        String user = "cat-delete-" + System.nanoTime();
        login(user);
        AmoyListFragment f = discoverTab(startTab("7"));
        Fragment third = page(f.getChildFragmentManager(), 2);
        waitUntil(() -> rows(third).size() == 2);
        String gone = ((FindListItem) rows(third).get(0)).getId();
        click(row(third, 0).findViewById(R.id.iv_del));
        waitUntil(() -> rows(third).size() == 1);
        // The remaining row must be the other article, not the deleted one.
        assertFalse(gone.equals(((FindListItem) rows(third).get(0)).getId()));
        // The server now returns only one article of channel 3 for this user, so the deletion is
        // stored per user.
        assertEquals(1, served("3", user).length());
    }

    /** Installs the hybrid units as the app's start does (the article page is unit-b5m-discover). */
    static void installUnits() throws InterruptedException {
        // Starts PackageService as the app's start does, with an empty "param" extra, start flags
        // 0 and start id 1.
        Robolectric.buildService(com.alsavo.service.PackageService.class, new Intent().putExtra("param", "")).create().startCommand(0, 1);
        com.b5m.core.commons.UnitCacheManager units = com.b5m.core.commons.UnitCacheManager.getInstance();
        // The article page can only load once the discover unit's file info is available.
        waitUntil(() -> units.getFileInfo(units.getUnitDirectory("unit-b5m-discover"), "unit-b5m-discover") != null);
    }

    /** Opens the first article of the first channel from its row. */
    static ActivityController<CollectionDetailsActivity> openArticle(WapTabActivity a, FindListItem[] opened) throws Exception {
        AmoyListFragment f = discoverTab(a);
        Fragment first = page(f.getChildFragmentManager(), 0);
        // Waits for the first page of ten rows; opened[0] then carries the clicked item back to
        // the caller.
        waitUntil(() -> rows(first).size() == 10);
        opened[0] = (FindListItem) rows(first).get(0);
        click(row(first, 0));
        Intent next = started(a);
        assertEquals(CollectionDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The article activity is built from the started intent and taken through setup, and its
        // controller is returned so callers can drive its lifecycle.
        return Robolectric.buildActivity(CollectionDetailsActivity.class, next).setup();
    }

    /** The page asks the app through the bridge: the web view's client gets the address. */
    static String bridge(android.webkit.WebView web, String method, String args, String callbackId) throws Exception {
        String before = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "b5mapp://bridge?method=" + method
                + "&args=" + java.net.URLEncoder.encode(args, "UTF-8") + "&callbackId=" + callbackId);
        // Any newly loaded URL object that starts with "javascript:" counts as the answer.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != before && shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void anArticleOpensItsPageWhichShares() throws Exception {
        // The JS packages are registered first, as the article page's bridge calls below need
        // them.
        com.alsavo.utils.JsPackageRegistry.registerJsPackages();
        installUnits();
        FindListItem[] item = new FindListItem[1];
        CollectionDetailsActivity page = openArticle(startTab("7"), item).get();
        android.webkit.WebView web = page.navigator.getWebView();
        // String.valueOf avoids a null before the first load. The wait ends when details.html of
        // the discover unit is loaded.
        waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/unit-b5m-discover/details.html"));
        // The unit page (details.html) asks for the article the list cached, then for its page.
        String query = bridge(web, "actionGetQuery", "{\"callbackId\":\"query\"}", "query");
        // The query answer must contain the id of the article the list opened.
        assertTrue(query, query.contains("\"\":\"" + item[0].getId() + "\""));
        String article = bridge(web, "ajax", "{\"url\":\"news/" + item[0].getId() + ".html\",\"method\":\"GET\",\"callbackId\":\"article\"}", "article");
        // Fetching the article's news page through the bridge must return content that contains
        // its title.
        assertTrue(article, article.contains(item[0].getTitle()));

        // The share button opens the share dialog, added under the tag "sharedialog".
        click(page.findViewById(R.id.rv_share));
        com.alsavo.dialog.ShareDialogFragment share = (com.alsavo.dialog.ShareDialogFragment) page.getFragmentManager().findFragmentByTag("sharedialog");
        assertTrue(share.isAdded());
    }

    @Test
    public void praisingNeedsLoginThenIsStored() throws Exception {
        FindListItem[] item = new FindListItem[1];
        CollectionDetailsActivity page = openArticle(startTab("7"), item).get();
        click(page.findViewById(R.id.rv_praise));
        // Logged out, a praise starts LoginActivity from the article page.
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());

        login("10001");
        try {
            click(page.findViewById(R.id.rv_praise));
            waitUntil(() -> {
                try {
                    // After a logged-in praise, the server reports is_like "1" on channel 1's
                    // first article for user 10001.
                    return "1".equals(served("1", "10001").getJSONObject(0).getString("is_like"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            assertEquals(item[0].getId(), served("1", "10001").getJSONObject(0).getString("id"));
        } finally {
            // Sends the like request for this article in finally, so user 10001's first article is
            // not left changed for other tests.
            call("POST", "api/dayShow?action=like", "{\"\":\"" + item[0].getId() + "\",\"isLike\":\"1\"}", "10001");
        }
    }

    @Test
    public void collectingShowsInMyCollectionsAndUncollectingRemovesIt() throws Exception {
        login("10001");
        WapTabActivity a = startTab("7");
        AmoyListFragment f = discoverTab(a);
        click(f.getView().findViewById(R.id.btn_collection));
        assertTrue(shown(a, "collectionFragment"));
        CollectionFragment mine = (CollectionFragment) a.getFragmentManager().findFragmentByTag("collectionFragment");
        // Waits until the loading animation is hidden, so zero rows means an empty list was loaded
        // and not that loading is still in progress.
        waitUntil(() -> mine.getView() != null && !mine.getView().findViewById(R.id.loadingAnimaition).isShown());
        assertEquals(0, rows(mine).size());

        FindListItem[] item = new FindListItem[1];
        // The article is opened from the same main screen, so my collections stays added in the
        // background.
        ActivityController<CollectionDetailsActivity> c = openArticle(a, item);
        CollectionDetailsActivity page = c.get();
        try {
            click(page.findViewById(R.id.rv_collection));
            waitUntil(() -> {
                try {
                    return servedCollections("10001").contains("\"id\":\"" + item[0].getId() + "\"");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // Leaving the article page reloads my collections.
            c.pause().stop().destroy();
            // After the article page is destroyed, the collections list holds the one collected
            // article.
            waitUntil(() -> rows(mine).size() == 1);
            assertEquals(item[0].getId(), ((com.alsavo.modem.ColectionItem) rows(mine).get(0)).getId());
            assertEquals(item[0].getTitle(), ((TextView) row(mine, 0).findViewById(R.id.tv_find_title)).getText().toString());
            // The row opens the article page with the article.
            click(row(mine, 0));
            // Clicking the collection row starts the article page again, and its extra carries the
            // article's id.
            Intent again = started(a);
            assertEquals(CollectionDetailsActivity.class.getName(), again.getComponent().getClassName());
            assertEquals(item[0].getId(), again.getStringExtra(""));

            // Deleting the row must empty the list and remove the collection on the server as
            // well.
            click(row(mine, 0).findViewById(R.id.iv_del));
            waitUntil(() -> rows(mine).isEmpty());
            assertFalse(servedCollections("10001").contains("\"id\":\"" + item[0].getId() + "\""));
            de.greenrobot.event.EventBus.getDefault().unregister(mine);
        } finally {
            // Removes the collection even if a step above failed, so user 10001 starts the next
            // test with none.
            call("POST", "api/dayShow?action=collection", "{\"\":\"" + item[0].getId() + "\",\"isCollection\":1}", "10001");
        }
    }

    @Test
    public void collectionsAskForLoginFirst() throws Exception {
        WapTabActivity a = startTab("7");
        AmoyListFragment f = discoverTab(a);
        click(f.getView().findViewById(R.id.btn_collection));
        // Logged out, the collection button starts LoginActivity and the collection fragment is
        // never added.
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        assertFalse(shown(a, "collectionFragment"));
    }
}
