/*
 * A search result grid with a sort bar for sales, price, popularity and filter. loadData builds a
 * paged search request from the "title" and "type" arguments and starts it. Sort clicks then
 * change the same request body in place and restart it. scrollIndicatorTo slides the indicator
 * under the chosen tab and recolours the labels. A tapped item opens a detail URL built from the
 * digits of its id, routed through UrlResolver or shown in BrowserActivity. onDestroy cancels
 * outstanding requests by their tag.
 */
package com.alsavo.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.a.PagedRequestBuilder;
import com.android.volley.a.RequestQueueHolder;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.AppInfo;
import com.b5m.core.commons.UrlConfig;
import com.b5m.core.commons.UrlResolver;
import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.activity.BrowserActivity;
import com.alsavo.activity.KoreaDetailActivity;
import com.alsavo.animation.ListItemAnimator;
import com.alsavo.modem.GoodsList;
import com.alsavo.network.GoodsClickListener;
import com.alsavo.network.UrlBuilder;
import com.alsavo.views.SortLineView;
import com.alsavo.views.recycler.CustomRecyclerView;
import com.alsavo.views.recycler.SpacingDecoration;
import com.alsavo.views.recycler.adapter.RecyclerAdapter;
import com.alsavo.views.recycler.binder.ItemBinder;
import com.alsavo.views.recycler.binder.ItemBinderWithHost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListFragment extends BaseSupportFragment implements GoodsClickListener, SortLineView.OnSortClickListener {
    CustomRecyclerView recyclerView;
    LinearLayout sortContainer;

    RecyclerAdapter recyclerAdapter = null;
    GridLayoutManager layoutManager;
    public int pageIndex;
    public int pageSize;
    /**
     * Set to true by each sort click that reloads results; the filter tab leaves it unchanged.
     */
    public boolean needRefresh = true;

    /**
     * Created in loadData; it stays null when the fragment has no arguments, and onClick and
     * onDestroy check for that.
     */
    PagedRequestBuilder request;
    private LoadingAnimation loadingAnimation;

    public static
    GoodsListFragment newInstance(Bundle args) {
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * -1 means no tab has been chosen yet, so the first indicator animation starts from offset 0.
     */
    int lastIndex = -1;
    /**
     * Measured on the first indicator move and cached; 0 means it has not been measured yet.
     */
    private int indicatorWidth = 0;

    /**
     * Default body: sort by SalesAmount descending, price bounds 0 and 0, and a caller tag ending
     * in the app version.
     */
    private JSONObject buildParams(String word, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", word);
            params.put("type", type);
            params.put("", "");
            params.put("attrs", "");
            params.put("sources", "");
            params.put("sortField", "SalesAmount");
            params.put("sortType", "desc");
            params.put("sprice", 0);
            params.put("eprice", 0);
            params.put("attributeValue", "");// 属性值
            params.put("metaSearch", "");
            params.put("jsonCallback", true);
            params.put("caller", "2300-ANDROID-" + AppInfo.getInstance().ver);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private View indicatorView;
    private TextView currentSortView;

    private void setSortIcon(TextView tv, int resId) {
        if (tv != null) {
            Drawable drawable = getResources().getDrawable(resId);
            // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
            // first; a null view, such as currentSortView before any price click, is ignored.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        }

    }

    enum SortOrder {
        DESC, ASC
    }

    /**
     * Holds the order the next price click will apply, not the current one. It starts at DESC: the
     * first price click sends "desc" with the down icon and stores ASC, and the next click sends
     * an empty sortType with the up icon and stores DESC.
     */
    private SortOrder sortOrder = SortOrder.DESC;

    private void sortBy(TextView sortFiled, SortOrder sortOrder) {
        try {
            JSONObject tmp = request.getRequestBody();
            switch (sortOrder) {
                case ASC:
                    setSortIcon(sortFiled, R.drawable.price_up);
                    this.sortOrder = SortOrder.DESC;
                    tmp.put("sortType", "");
                    break;

                case DESC:
                    setSortIcon(sortFiled, R.drawable.price_down);
                    this.sortOrder = SortOrder.ASC;
                    tmp.put("sortType", "desc");
                    break;
            }
            tmp.put("sortField", "Price");
            request.start();
            // Remembered so the sales, popularity and filter tabs can reset this label's icon.
            this.currentSortView = sortFiled;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a TextView or a RelativeLayout whose first child is the label; any other view is left
     * unchanged.
     */
    private void setTextColorFor(View view, int resId) {
        TextView tv = null;
        if (view instanceof TextView)
            tv = (TextView) view;
        else if (view instanceof RelativeLayout) {
            tv = (TextView) ((RelativeLayout) view).getChildAt(0);
        }
        if (null != tv)
            tv.setTextColor(getResources().getColor(resId));
    }

    /**
     * Does nothing when index is already current. The indicator is centred under a tab: for a tab
     * with left 200 and width 180 and an indicator 60 wide, 200 + 90 - 30 = 260. Moving from 0 to
     * 260 takes 260 / 3 = 86 ms. fillAfter keeps the indicator at its end offset.
     */
    public void scrollIndicatorTo(int index) {
        if (lastIndex != index) {
            showLoading();
            if (indicatorWidth == 0)
                indicatorWidth = indicatorView.getWidth();
            View target;
            int tmpStart = 0;
            if (lastIndex != -1) {
                target = sortContainer.getChildAt(lastIndex);
                tmpStart = target.getLeft() + target.getWidth() / 2 - indicatorWidth / 2;
                setTextColorFor(target, R.color.color_666666);
            }

            // Index positions follow the sortContainer children: 0 sales, 1 price, 2 popularity, 3
            // filter. lastIndex is not changed here; the index goes to SortAnimationListener.
            target = sortContainer.getChildAt(index);
            int centerX = target.getLeft() + target.getWidth() / 2 - indicatorWidth / 2;
            TranslateAnimation translate = new TranslateAnimation(
                    tmpStart, centerX, 0, 0);
            translate.setDuration(Math.abs(tmpStart - centerX) / 3);
            translate.setFillAfter(true);
            translate.setAnimationListener(new SortAnimationListener(this, index));
            indicatorView.bringToFront();
            indicatorView.startAnimation(translate);
            setTextColorFor(target, R.color.color_FF6699);
        }
    }

    @Override
    public void onGoodsClick(View v, Bundle data) {
        // The item arrives as the Parcelable "GoodsList". Its DOCID digits form the tid, so
        // "ab12c3" gives tid=123. An empty DOCID makes extractDigits return null, and
        // concatenation then writes "null".
        GoodsList goods = data.getParcelable("GoodsList");
        Bundle args = new Bundle();

        String key = "http://item.shop.example/koreaitem.html?tid=" + extractDigits(goods.DOCID);
        args.putString("url", key);
        args.putString(KoreaDetailActivity.sourceDr, "");
        UrlConfig config = UrlConfig.getInstance();
        UrlResolver resolver = config.urlResolver;
        // Without a resolver every item opens in BrowserActivity.
        if (resolver == null) {
            ActivityLauncher.start(getActivity(), BrowserActivity.class, args);
            return;
        }
        // The key is matched against the handler list and the result against the object list; a
        // matched entity supplies the activity to start, and otherwise BrowserActivity is used.
        String url = UrlResolver.isContains(key, resolver.url_handler_list);
        UrlResolver.ObjectListEntity entity = UrlResolver.isContains(url, resolver.object_list);
        if (entity != null) {
            ActivityLauncher.start(getActivity(), entity.action, args);
        } else {
            ActivityLauncher.start(getActivity(), BrowserActivity.class, args);
        }
    }

    /**
     * Removes every character that is not 0 to 9, so "abc" gives an empty string, while null or
     * empty input returns null.
     */
    public String extractDigits(String str) {
        if (TextUtils.isEmpty(str))
            return null;
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(str);
        str = matcher.replaceAll("").trim();
        return str;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_list;
    }

    @Override
    public void doInitViews(View parent) {
        super.doInitViews(parent);

        recyclerView = (CustomRecyclerView) parent.findViewById(R.id.recycler_view_wrap);
        recyclerView.setHasFixedSize(false);

        SortLineView sortLineContainer = (SortLineView) parent.findViewById(R.id.sort_view_rl);
        sortLineContainer.setSortOnClickListener(this);

        loadingAnimation = (LoadingAnimation) parent.findViewById(R.id.WebViewProgress);
        sortContainer = (LinearLayout) parent.findViewById(R.id.sort_view_ll);

        indicatorView = sortLineContainer.indicator;

        recyclerView.setEmptyText("没有找到相关宝贝.");

        sortContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        recyclerAdapter = new RecyclerAdapter();
        // View type 2 uses the plain binder and type 1 uses the binder given this fragment as
        // host.
        recyclerAdapter.addBinder(2, new ItemBinder(recyclerAdapter));
        recyclerAdapter.addBinder(1, new ItemBinderWithHost(recyclerAdapter, this));
        // Two columns; GridSpanListener decides how many a position spans.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(getActivity()));
        recyclerView.setAdapter(recyclerAdapter);
        layoutManager.setSpanSizeLookup(new GridSpanListener(this));
        recyclerView.enableLoadMore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
    }

    @Override
    public void loadData() {
        super.loadData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            String json = bundle.getString("title");
            String type = bundle.getString("type");

            // The tag given here is the one onDestroy cancels by, so the two strings must stay
            // equal.
            request = new PagedRequestBuilder(UrlBuilder.buildUrl("api/search?action=getSearch"), new VolleyResponseListener(this));
            request.setRequestBody(buildParams(json, type)).
                    setTag("api/search?action=getSearch").
                    start();
        }
    }

    public void showLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    public void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancel();
        }
    }

    /**
     * Each sort tab writes sortField and sortType into the shared request body and restarts the
     * request. Sales and popularity also reset the price label's icon and set sortOrder back to
     * DESC, so the next price click sorts descending again. Filter only moves the indicator.
     */
    @Override
    public void onClick(View view) throws JSONException {
        if (request == null)
            return;
        JSONObject tmp = request.getRequestBody();
        switch (view.getId()) {
            case R.id.sales_tv:
                needRefresh = true;
                tmp.put("sortField", "SalesAmount");
                tmp.put("sortType", "desc");
                request.start();
                scrollIndicatorTo(0);
                setSortIcon(currentSortView, R.drawable.price_def);
                sortOrder = SortOrder.DESC;
                break;
            case R.id.price_tv:
                needRefresh = true;
                sortBy((TextView) view, sortOrder);
                request.start();
                scrollIndicatorTo(1);
                break;

            case R.id.pop_tv:
                needRefresh = true;
                scrollIndicatorTo(2);
                tmp.put("sortField", "Score");
                tmp.put("sortType", "desc");
                request.start();
                setSortIcon(currentSortView, R.drawable.price_def);
                sortOrder = SortOrder.DESC;
                break;

            case R.id.filter_tv:
                scrollIndicatorTo(3);
                setSortIcon(currentSortView, R.drawable.price_def);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every queued request carrying the search tag, not just this fragment's current
        // one.
        if (request != null)
            RequestQueueHolder.cancelAll("api/search?action=getSearch");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loading animation once its view is gone.
        if (loadingAnimation != null)
            loadingAnimation.cancel();
    }
}
