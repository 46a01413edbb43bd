package com.alsavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.activity.FilterActivity;
import com.alsavo.activity.GoodsSearchListActivity;
import com.alsavo.activity.PercisionSearchActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.activity.SpuFilterActivity;
import com.alsavo.callbacks.SearchHistory;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.fragments.goodslist.GoodsListFragment;
import com.alsavo.modem.GoodsList;
import com.alsavo.modem.SearchKeywords;
import com.alsavo.modem.SpuItem;
import com.alsavo.search.activity.AllResultActivity;
import com.alsavo.search.activity.OnePlatformResultActivity;
import com.b5m.core.commons.CacheUtils;
import com.srx.widget.PullToLoadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search: the keyword screen, the result tabs with sorting, paging and the filter, the SPU
 * results and their filter, the one-source list. The stand-in server must be running
 * (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Lets the app's requests and timers run until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 100 rounds, each advancing 200 ms of main-looper time and sleeping 50 ms of real
        // time, so network replies and app timers can arrive.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(50);
        }
        // After the last round the condition is called once more, and a false result fails the
        // test with "timed out" rather than returning quietly.
        assertTrue("timed out", condition.call());
    }

    static Intent nextStarted(Activity a) throws Exception {
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals. getNextStartedActivity removes the intent it returns,
        // so it must be kept on the pass that finds it.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** An empty keyword history (its file path is fixed when the class loads, the storage folder is new per test). */
    static SearchHistory emptyHistory() {
        // The path is fixed at class load but the folder is new each test, so it is created before
        // clearFile empties the file.
        new java.io.File(SearchHistory.historyFilePath).getParentFile().mkdirs();
        SearchHistory history = new SearchHistory();
        history.clearFile(null);
        return history;
    }

    static Intent intent(Class<?> cls) {
        // An explicit intent for the class, built on the test application.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Finds the result tab whose fragment argument "title" equals the scope name. It returns null
     * until the pager has created that fragment.
     */
    static GoodsListFragment page(GoodsSearchListActivity a, String scope) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsListFragment && scope.equals(f.getArguments().getString("title"))) {
                return (GoodsListFragment) f;
            }
        }
        return null;
    }

    static RecyclerView list(GoodsListFragment f) {
        // The RecyclerView sits inside the CustomRecyclerView wrapper with id recycler_view_wrap.
        return ((CustomRecyclerView) f.getView().findViewById(R.id.recycler_view_wrap)).getRecyclerView();
    }

    /** The goods a result page shows, in order. */
    static List<GoodsList> goods(RecyclerView list) {
        List<GoodsList> out = new ArrayList<>();
        // Reads the delegate adapter's items and casts each to GoodsList, so every item a result
        // page holds must be a GoodsList.
        for (Object o : ((in.srain.cube.views.ptr.b.DelegateAdapter<?, ?>) list.getAdapter()).getItems()) {
            out.add((GoodsList) o);
        }
        return out;
    }

    static List<Double> prices(RecyclerView list) {
        List<Double> out = new ArrayList<>();
        // Price is a string on each item, parsed as a double for comparison.
        for (GoodsList g : goods(list)) out.add(Double.valueOf(g.Price));
        return out;
    }

    /** The result tabs of a keyword with one scope named as the hidden constant has it (""): the one with the sort bar. */
    static GoodsListFragment sortablePage(String keyword) throws Exception {
        // Replaces the cached scope list with one selected scope, so the screen builds just that
        // tab, which page then finds under the same name.
        CacheUtils.writeCache("scopeSelector", "[{\"scopeName\":\"\",\"scopeSelected\":true,\"scopeTag\":0}]");
        GoodsSearchListActivity a = Robolectric.buildActivity(GoodsSearchListActivity.class,
                intent(GoodsSearchListActivity.class).putExtra("title", keyword)).setup().get();
        // Waits until the tab exists and its first page of goods has loaded.
        waitFor(() -> page(a, "") != null && goods(list(page(a, ""))).size() > 0);
        return page(a, "");
    }

    @Test
    public void typedKeywordShowsSuggestionsAndSubmitOpensTheGoodsList() throws Exception {
        emptyHistory();
        SearchTopActivity a = Robolectric.buildActivity(SearchTopActivity.class, intent(SearchTopActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.search_bar_edit)).setText("连衣");
        ListView suggestions = (ListView) a.findViewById(R.id.listView);
        // The suggestion list fills once the server answers for the typed text.
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_listview).getVisibility());
        // The first suggestion must contain the typed text.
        assertTrue(((SearchKeywords) suggestions.getAdapter().getItem(0)).term.contains("连衣"));

        // With text in the bar, clicking search_btn_cancel submits the search: it opens the goods
        // list and saves the term.
        a.findViewById(R.id.search_btn_cancel).performClick();
        Intent next = nextStarted(a);
        assertEquals(GoodsSearchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("连衣", next.getStringExtra("title"));
        // The newest saved term is at index 0, and the history was empty before, so this is the
        // term just searched.
        assertEquals("连衣", new SearchHistory().loadAll(null).get(0).term);
    }

    @Test
    public void historyIsShownTappedAndClearedAndATypedUrlOpensTheBrowser() throws Exception {
        SearchHistory history = emptyHistory();
        SearchKeywords saved = new SearchKeywords();
        saved.term = "P9";
        history.saveItem(saved);
        SearchTopActivity a = Robolectric.buildActivity(SearchTopActivity.class, intent(SearchTopActivity.class)).setup().get();
        // The history panel shows because one term was saved before the screen was built.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_history).getVisibility());
        TextView chip = (TextView) a.findViewById(R.id.tv_eval_item);
        assertEquals("P9", chip.getText().toString());

        ((View) chip.getParent()).performClick();
        // Tapping the chip leads to the one-source screen with an SpuItem parcel stored under the
        // "" key, whose pid is 1001.
        Intent next = nextStarted(a);
        assertEquals(OnePlatformResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", ((SpuItem) next.getExtras().getParcelable("")).pid);

        // Clearing must hide the panel and empty the file.
        a.findViewById(R.id.rl_clear_history).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rl_history).getVisibility());
        assertTrue(history.loadAll(null).isEmpty());

        // A URL typed after other words must still be found and opened as a page.
        String url = "http://127.0.0.1:18080/item/100101.html";
        ((EditText) a.findViewById(R.id.search_bar_edit)).setText("看看 " + url);
        a.findViewById(R.id.search_btn_cancel).performClick();
        next = nextStarted(a);
        // The browser activity is matched by its class name as a string.
        assertEquals("com.alsavo.activity.B5TBrowserActivity", next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra(B5TFragment.PAGE_KEY));
    }

    @Test
    public void resultTabsListTheGoodsPageOnScrollAndOpenOne() throws Exception {
        // With no cached scope list, the screen builds its default tabs: four, the first titled
        // "全网电商".
        CacheUtils.deleteCache("scopeSelector");
        GoodsSearchListActivity a = Robolectric.buildActivity(GoodsSearchListActivity.class,
                intent(GoodsSearchListActivity.class).putExtra("title", "码")).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("全网电商", pager.getAdapter().getPageTitle(0));
        waitFor(() -> page(a, "全网电商") != null && goods(list(page(a, "全网电商"))).size() > 0);
        RecyclerView list = list(page(a, "全网电商"));
        // A first page holds 10 goods.
        assertEquals(10, goods(list).size());

        // Scrolling to the last item and then 10 pixels further triggers loading the next page,
        // which adds one item, for 11.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10);
        waitFor(() -> goods(list).size() > 10);
        assertEquals(11, goods(list).size());

        View row = list.getChildAt(0);
        // Maps the first visible row back to its adapter position, so the goods item compared is
        // the one that row shows.
        GoodsList first = goods(list).get(list.getChildAdapterPosition(row));
        row.performClick();
        Intent next = nextStarted(a);
        assertEquals("com.alsavo.activity.B5TBrowserActivity", next.getComponent().getClassName());
        // The opened page gets that item's show_url and DOCID.
        assertEquals(first.show_url, next.getStringExtra(B5TFragment.PAGE_KEY));
        assertEquals(first.DOCID, next.getStringExtra(B5TFragment.DOC_ID_KEY));
    }

    @Test
    public void priceSortTogglesAndSalesSortsHighFirst() throws Exception {
        GoodsListFragment f = sortablePage("连衣裙");
        RecyclerView list = list(f);
        View root = f.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.sort_view_rl).getVisibility());

        // Each click flips the price order: descending first, then ascending, then descending
        // again. For the five goods this gives 239, 199, 159, 129, 99 and then the reverse.
        root.findViewById(R.id.price_tv).performClick();
        waitFor(() -> prices(list).equals(List.of(239.0, 199.0, 159.0, 129.0, 99.0)));
        root.findViewById(R.id.price_tv).performClick();
        waitFor(() -> prices(list).equals(List.of(99.0, 129.0, 159.0, 199.0, 239.0)));
        root.findViewById(R.id.price_tv).performClick();
        waitFor(() -> prices(list).equals(List.of(239.0, 199.0, 159.0, 129.0, 99.0)));
        root.findViewById(R.id.price_tv).performClick();
        // The fourth click must put the cheapest item, 99.0, first again; only the first price is
        // checked.
        waitFor(() -> prices(list).get(0) == 99.0);

        // The sales sort puts the highest SalesAmount, "3410", first and keeps all 5 goods.
        root.findViewById(R.id.sales_tv).performClick();
        waitFor(() -> "3410".equals(goods(list).get(0).SalesAmount));
        assertEquals(5, goods(list).size());
    }

    @Test
    public void filterPriceRangeQueriesTheListAgain() throws Exception {
        GoodsListFragment f = sortablePage("连衣裙");
        GoodsSearchListActivity a = (GoodsSearchListActivity) f.getActivity();
        // The filter button opens FilterActivity with the keyword as "key".
        f.getView().findViewById(R.id.filter_tv).performClick();
        Intent toFilter = nextStarted(a);
        assertEquals(FilterActivity.class.getName(), toFilter.getComponent().getClassName());
        assertEquals("连衣裙", toFilter.getStringExtra("key"));

        // Built from the intent the list sent, so the filter gets the same keyword.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, toFilter).setup().get();
        // The scroll view becomes visible once the filter options have loaded.
        waitFor(() -> filter.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertTrue(((android.view.ViewGroup) filter.findViewById(R.id.container)).getChildCount() > 0);
        ((EditText) filter.findViewById(R.id.minEditText)).setText("100");
        ((EditText) filter.findViewById(R.id.maxEditText)).setText("200");
        // Applying finishes the filter with result code 5 and the minimum price as "priceFrom".
        filter.findViewById(R.id.filter_btn).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(5, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("100", result.getStringExtra("priceFrom"));

        // Hands the filter's result back to the list activity, as onActivityResult would on
        // return; the list then reloads.
        shadowOf(a).receiveResult(toFilter, 5, result);
        RecyclerView list = list(f);
        waitFor(() -> goods(list).size() == 3);
        // Three goods, each priced between 100 and 200 inclusive.
        for (double p : prices(list)) assertTrue(p >= 100 && p <= 200);
    }

    @Test
    public void spuResultsLoadOnceSortAndOpenOneSpu() throws Exception {
        AllResultActivity a = Robolectric.buildActivity(AllResultActivity.class,
                intent(AllResultActivity.class).putExtra("keyword", "手机")).setup().get();
        RecyclerView list = ((PullToLoadView) a.findViewById(R.id.pullToLoadView)).getRecyclerView();
        // After the first items arrive, ten more rounds of sleep and looper time give any second
        // load the chance to happen; a count still at 5 shows the results loaded once.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertEquals(5, list.getAdapter().getItemCount());
        // The goods-count label must mention the same 5.
        assertTrue(((TextView) a.findViewById(R.id.tv_goods_num)).getText().toString().contains("5"));

        // The price sort puts "Apple iPhone SE" at the top.
        a.findViewById(R.id.price_tv).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0
                && "Apple iPhone SE".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_goodsName)).getText().toString()));
        ((PullToLoadView) a.findViewById(R.id.pullToLoadView)).lk(); // what a pull-down calls: the sort stays
        // After the refresh the same item is still first, so the sort is kept.
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0
                && "Apple iPhone SE".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_goodsName)).getText().toString()));

        list.getChildAt(0).performClick();
        Intent next = nextStarted(a);
        assertEquals(OnePlatformResultActivity.class.getName(), next.getComponent().getClassName());
        // The top SPU after the price sort has pid 1003, passed as an SpuItem under the "" key.
        assertEquals("1003", ((SpuItem) next.getExtras().getParcelable("")).pid);

        // The filter button opens SpuFilterActivity.
        a.findViewById(R.id.filter_tv).performClick();
        next = nextStarted(a);
        assertEquals(SpuFilterActivity.class.getName(), next.getComponent().getClassName());
        // Backing out of the filter screen brings the results back.
        shadowOf(a).receiveResult(next, android.app.Activity.RESULT_CANCELED, null);
        // A cancelled result with no data must still leave the 5 results on screen.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void spuFilterReturnsTheChosenBrand() throws Exception {
        SpuFilterActivity filter = Robolectric.buildActivity(SpuFilterActivity.class,
                intent(SpuFilterActivity.class).putExtra("key", "手机")).setup().get();
        // The content layout becomes visible once the filter options load; the extra idle runs any
        // work posted after that.
        waitFor(() -> filter.findViewById(R.id.ll_centent).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        // The first brand entry inside the brand view shows "华为".
        TextView firstBrand = (TextView) filter.findViewById(R.id.brandView).findViewById(R.id.tv1);
        assertEquals("华为", firstBrand.getText().toString());
        firstBrand.performClick();
        // Applying returns result code 5 with the chosen brand as "brandValue".
        filter.findViewById(R.id.filter_btn).performClick();
        assertEquals(5, shadowOf(filter).getResultCode());
        assertEquals("华为", shadowOf(filter).getResultIntent().getStringExtra("brandValue"));
    }

    @Test
    public void onePlatformListsTheOffersAndOpensOne() throws Exception {
        // The SpuItem is built by hand and stored under the "" key, as the other screens pass it.
        SpuItem spu = new SpuItem();
        spu.pid = "1001";
        spu.Title = "P9";
        Bundle extras = new Bundle();
        extras.putParcelable("", spu);
        OnePlatformResultActivity a = Robolectric.buildActivity(OnePlatformResultActivity.class,
                intent(OnePlatformResultActivity.class).putExtras(extras)).setup().get();
        RecyclerView list = ((PullToLoadView) a.findViewById(R.id.pullToLoadView)).getRecyclerView();
        // Waits for all 4 offers and for at least two bound rows, since rows 0 and 1 are read.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() >= 2);
        assertEquals("华为 P9", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goodsName)).getText().toString());
        // The second row's price is shown with two decimals.
        assertEquals("3099.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_goods_price)).getText().toString());

        // Tapping that row opens its offer's page in the browser activity.
        list.getChildAt(1).performClick();
        Intent next = nextStarted(a);
        assertEquals("com.alsavo.activity.B5TBrowserActivity", next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/item/100102.html", next.getStringExtra(B5TFragment.PAGE_KEY));
    }

    @Test
    public void percisionSearchListsOneSource() throws Exception {
        PercisionSearchActivity a = Robolectric.buildActivity(PercisionSearchActivity.class,
                intent(PercisionSearchActivity.class).putExtra("title", "手机").putExtra("sourceValue", "jd.com")).setup().get();
        // The header joins the source's display name and the keyword.
        assertEquals("京东 · 手机", ((TextView) a.findViewById(R.id.search_key_value)).getText().toString());
        // This fragment is held by the platform fragment manager, not the support one, and is
        // found by tag.
        android.app.Fragment f = a.getFragmentManager().findFragmentByTag("PercisionGoodsListFragment");
        RecyclerView list = ((CustomRecyclerView) f.getView().findViewById(R.id.recycler_view_wrap)).getRecyclerView();
        waitFor(() -> goods(list).size() > 0);
        assertEquals(4, goods(list).size());
        // Every listed item must come from the chosen source.
        for (GoodsList g : goods(list)) assertEquals("京东", g.Source);
    }
}
