/*
 * Shows search results in a two-column grid and lets the user sort or filter them. initArguments
 * reads title, keyword and source type; initViews builds the list and, depending on the title, a
 * sort bar; initData then creates a SearchDataImpl presenter and starts the search with this
 * fragment as the callback. Sort taps in onClick and the FilterActivity result in onActivityResult
 * both edit the JSON body of the presenter's request, reset its page, set replaceMode and call
 * retry. Pages come back through onGoodsLoaded, which replaces the list while replaceMode is set
 * and appends otherwise.
 */
package com.alsavo.fragments.goodslist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.common.model.BaseDataSet;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlResolver;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.activity.FilterActivity;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.fragments.goodslist.a.GoodsAdapter;
import com.alsavo.modem.GoodsList;
import com.alsavo.modem.SpuItem;
import com.alsavo.search.activity.AllResultActivity;
import com.alsavo.search.activity.OnePlatformResultActivity;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;
import in.srain.cube.views.ptr.views.SortLineView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果集页面
 */

public class GoodsListFragment extends BaseSupportFragment implements SearchResultCallback,
        in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener, in.srain.cube.views.ptr.views.SortLineView.OnSortClickListener {

    GoodsListAdapter listAdapter = null;
    /**
     * Index in sortLayout of the highlighted sort tab. The value -1 means no tab has been chosen
     * yet, so moveIndicator starts its slide from x 0.
     */
    int lastIndex = -1;

    GoodsListPresenter dataController;

    private LoadingAnimation loadingView;

    /**
     * 排序线
     */
    private View sortIndicator;
    /**
     * 排序线allLayout
     */
    LinearLayout sortLayout;
    /**
     * Cached width of the indicator. While it is 0, moveIndicator measures it again on each call
     * until it reads a nonzero width.
     */
    private int indicatorWidth = 0;

    /**
     * 排序price
     */
    private TextView priceView;
    /**
     * 排序filter
     */
    private TextView filterView;
    /**
     * 排序sales
     */
    private TextView salesView;
    /**
     * 排序显示
     */
    private CustomRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * 排序falg
     */
    boolean replaceMode = true;

    private boolean priceToggle = true;

    private TextView lastSortView;

    private View errorView;
    /**
     * The direction the next price tap will request. sortByPrice flips it on every call, and the
     * pop_tv tab resets it to DESC.
     */
    private SortOrder sortOrder = SortOrder.DESC;

    /**
     * 搜索title
     */
    private String title;
    /**
     * 搜索Text
     */
    private String keyword;
    /**
     * 搜索source
     */
    private String sourceType;

    private boolean noTitle;

    /**
     * Rows shown ahead of a divider when a page replaces the list; onGoodsLoaded uses them only
     * when they are non-empty.
     */
    private List<SpuItem> items;

    enum SortOrder {
        /**
         * 降序
         */
        DESC,
        /**
         * 升序
         */
        ASC;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_list;
    }

    private void initViews(View rootView) {

        loadingView = (LoadingAnimation) rootView.findViewById(R.id.WebViewProgress);
        errorView = rootView.findViewById(R.id.error_view);
        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.recycler_view_wrap);
        recyclerView.setHasFixedSize(false);
        // The sort bar is looked up, wired to this fragment and shown only when this title check
        // passes; otherwise its fields stay null. title must already be set by initArguments,
        // since contains throws on a null argument.
        if ("".contains(title)) {
            SortLineView sortLineView = (SortLineView) rootView.findViewById(R.id.sort_view_rl);
            sortLineView.setSortOnClickListener(this);
            sortIndicator = sortLineView.indicator;
            sortLayout = (LinearLayout) rootView.findViewById(R.id.sort_view_ll);
            priceView = (TextView) rootView.findViewById(R.id.price_tv);
            filterView = (TextView) rootView.findViewById(R.id.filter_tv);
            salesView = (TextView) rootView.findViewById(R.id.sales_tv);
            sortLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GoodsListLayoutListener(this));
            sortLineView.setVisibility(View.VISIBLE);
        }
        // Delegates are registered under keys 1 and 2: the goods row, which is given this
        // fragment, and a load-more row.
        listAdapter = new GoodsListAdapter();
        listAdapter.addDelegate(2, new in.srain.cube.views.ptr.a.LoadMoreRowDelegate(listAdapter));
        listAdapter.addDelegate(1, new GoodsAdapter(listAdapter, this));
        // Two columns; GoodsListSpanLookup, set below, decides how many of them each row spans.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new in.srain.cube.views.ptr.recycler.RowSpacingDecoration(getActivity()));
        recyclerView.setAdapter(listAdapter);
        recyclerView.enableLoadMore();
        recyclerView.setItemAnimator(new in.srain.cube.views.ptr.animation.DefaultListItemAnimator());
        //设置SpanSize 规则
        layoutManager.setSpanSizeLookup(new GoodsListSpanLookup(this));
        recyclerView.setEmptyLayoutView(R.layout.goods_empty);
        recyclerView.setOnLoadMoreListener(new GoodsListLoadMoreListener(this));
        initListener();

    }

    private void setRightDrawable(TextView textView, int drawableRes) {
        if (textView != null) {
            android.graphics.drawable.Drawable drawable = getResources().getDrawable(drawableRes);
            // setCompoundDrawables draws with the drawable's current bounds, so without setBounds
            // the icon would have no size and would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 配置价格信息
     */
    private void sortByPrice(TextView view, SortOrder sort) {
        try {
            com.android.volley.a.PagedRequestBuilder request = dataController.getRequest();
            JSONObject jsonObject = request.getRequestBody();
            // Each call flips sortOrder, so successive price taps alternate. Starting from DESC,
            // the first tap requests descending order and stores ASC; the next tap takes the ASC
            // branch and stores DESC again. The arrow icon is always set on priceView, not on the
            // view passed in.
            switch (sort) {
                case DESC:
                    setRightDrawable(priceView, R.drawable.price_down);
                    sortOrder = SortOrder.ASC;
                    jsonObject.put("sortType", "desc");
                    break;
                case ASC:
                    setRightDrawable(priceView, R.drawable.price_up);
                    sortOrder = SortOrder.DESC;
                    jsonObject.put("sortType", "");
                    break;

            }
            jsonObject.put("sortField", "Price");
            // Recorded only after the body is updated; a JSONException skips it.
            lastSortView = view;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initArguments() {
        Bundle bundle = getArguments();
        // title, keyword and type are read once here and are used later by initViews, initData and
        // onRowClick.
        title = bundle.getString("title");
        keyword = bundle.getString("keyword");
        sourceType = bundle.getString("type");
    }

    private void initData() {
        // In this branch, title is replaced by the first array_mail entry that contains it, so a
        // title naming part of an entry becomes the whole entry. In the other branch, noTitle
        // keeps the title out of the search request.
        if (!"".contains(title)) {
            String title_strs[] = getResources().getStringArray(R.array.array_mail);
            for (String title_item : title_strs) {
                if (title_item.indexOf(title) != -1) {
                    title = title_item;
                    break;
                }
            }
        } else {
            noTitle = true;
        }
        // A new presenter is made on each call. onClick and onActivityResult edit its request, so
        // they rely on this having run.
        dataController = new SearchDataImpl();
        Log.d("[GoodsListFragment]", "initData() : sourceType = "+sourceType );
        dataController.loadSearch("api/search?action=getSearch", this, keyword, noTitle ? "" : title, sourceType);
    }

    private void initListener() {
        errorView.setOnClickListener(new GoodsListRetryListener(this));
    }

    private void setTextColorRes(View v, int colorId) {
        TextView tv = null;

        // A tab may be a bare TextView or a RelativeLayout whose first child is the label; any
        // other view is left uncoloured.
        if (v instanceof TextView) {
            tv = (TextView) v;
        } else if (v instanceof RelativeLayout) {
            tv = (TextView) ((RelativeLayout) v).getChildAt(0);
        }

        if (tv != null) {
            tv.setTextColor(getResources().getColor(colorId));
        }
    }

    public void moveIndicator(final int index) {
        // Tapping the tab that is already marked does nothing, so its colour change and animation
        // are not replayed.
        if (lastIndex == index) {
            return;
        }
        if (indicatorWidth == 0) {
            indicatorWidth = sortIndicator.getWidth();
        }
        int fromX = 0;
        if (lastIndex != -1) {
            View lastView = sortLayout.getChildAt(lastIndex);
            // 起点位置
            fromX = lastView.getLeft() + lastView.getWidth() / 2 - indicatorWidth / 2;
            setTextColorRes(lastView, R.color.color_666666);
        }
        View view = sortLayout.getChildAt(index);
        // 终点位置
        int toX = view.getLeft() + view.getWidth() / 2 - indicatorWidth / 2;
        final TranslateAnimation mHiddenAction = new TranslateAnimation(fromX, toX, 0, 0);
        // Both ends centre the indicator under a tab. With an indicator 40 wide, a last tab at
        // left 0 and width 120, and a new tab at left 120 and width 120, fromX is 40, toX is 160,
        // and the slide lasts 120 / 3 = 40 ms.
        mHiddenAction.setDuration(Math.abs(fromX - toX) / 3);
        // Keeps the indicator at toX after the animation ends instead of letting it jump back.
        mHiddenAction.setFillAfter(true);
        // lastIndex is not changed here; the listener is handed the new index.
        mHiddenAction.setAnimationListener(new LastIndexAnimationListener(this, index));
        sortIndicator.bringToFront();
        sortIndicator.startAnimation(mHiddenAction);
        setTextColorRes(view, R.color.color_FF5e00);
    }

    @Override
    public void doInitViews(View rootView) {
        initViews(rootView);
    }

    @Override
    protected void onActivityReady() {
        initData();
    }

    @Override
    public void onRowClick(View view, Bundle bundle) {
        Bundle intent = new Bundle();
        switch (view.getId()) {
            // 点击所有sku
            case R.id.tv_des:
                intent.putString("keyword", keyword);
                ActivityLauncher.start(getActivity(), AllResultActivity.class, intent);
                break;
            // 查看单平台结果
            case R.id.rl_layout_spu:
                EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "",
                        "", keyword);
                ActivityLauncher.start(getActivity(), OnePlatformResultActivity.class, bundle);
                break;
            // 查详情
            default:
                // The row bundle must carry a GoodsList parcelable under the key GoodsList. URLs
                // that UrlResolver.isContains accepts open in DetailActivity; any other URL opens
                // in B5TBrowserActivity together with the document id and a from-search flag.
                GoodsList goods = (GoodsList) bundle.getParcelable("GoodsList");
                String url = goods.show_url;
                intent = new Bundle();
                if (UrlResolver.isContains(url)) {
                    intent.putString("url", url);
                    ActivityLauncher.start(getActivity(), DetailActivity.class, intent);

                } else {
                    intent.putString(B5TFragment.PAGE_KEY, url);
                    intent.putString(B5TFragment.DOC_ID_KEY, goods.DOCID);
                    intent.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
                    ActivityLauncher.start(getActivity(), B5TBrowserActivity.class, intent);
                }
                break;
        }
    }

    @Override
    public void onError(com.android.volley.a.ResponseEntry result) {
        // Only paged responses are handled: their total record count is passed to the list's
        // load-more setting. Any other error result is ignored here.
        if (result instanceof com.android.volley.a.PagedResponseEntry) {
            com.android.volley.a.PagedResponseEntry pagedApiResult = (com.android.volley.a.PagedResponseEntry) result;
            recyclerView.setShowLoadMoreItemNum(pagedApiResult.totalRecord);
        }
    }

    @Override
    public void showLoading() {
        // loadingView is null until initViews has run, so calls that arrive earlier are ignored.
        if (loadingView != null) {
            ViewUtils.postVisibility(loadingView, View.VISIBLE);
        }

    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            ViewUtils.postVisibility(loadingView, View.GONE);
        }
    }

    @Override
    public void showError() {
        // The error view stays visible until onGoodsLoaded hides it. Taps on it go to the
        // GoodsListRetryListener set in initListener.
        errorView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is checked: any returned intent with extras
        // replaces the filter fields. A key missing from the bundle gives null, and JSONObject.put
        // with a null value removes that field, so filters not chosen this time are dropped from
        // the request.
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            com.android.volley.a.PagedRequestBuilder request = dataController.getRequest();
            JSONObject jsonObject = request.getRequestBody();
            try {
                jsonObject.put("sources", bundle.getString("sourceValue"));
                jsonObject.put("", bundle.getString("categoryValue"));
                jsonObject.put("attrs", bundle.getString("brandValue"));
                jsonObject.put("attributeValue", bundle.getString("attrs"));
                jsonObject.put("sprice", bundle.getString("priceFrom"));
                jsonObject.put("eprice", bundle.getString("priceTo"));
                // Resetting the page and setting replaceMode make the retried search show page one
                // in place of the current list.
                request.resetPage();
                replaceMode = true;
                dataController.retry();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 监听刷选view
     */
    @Override
    public void onClick(View view) throws JSONException {
        com.android.volley.a.PagedRequestBuilder request = dataController.getRequest();
        // Nothing happens until the presenter has built its request.
        if (request == null) {
            return;
        }
        JSONObject jsonObject = request.getRequestBody();
        switch (view.getId()) {
            case R.id.price_tv:
                // Every sort tap follows the same pattern: set replace mode, go back to the first
                // page, change the sort fields in the request body, show loading, then retry. The
                // moveIndicator argument indexes children of sortLayout: 0 sales, 1 price, 2
                // pop_tv, 3 filter.
                replaceMode = true;
                request.resetPage();
                sortByPrice((TextView) view, sortOrder);
                showLoading();
                salesView.setTextColor(getResources().getColor(R.color.color_666666));
                dataController.retry();
                moveIndicator(1);
                 setRightDrawable(salesView, R.drawable.pop_default);
                 setRightDrawable(filterView, R.drawable.filter_default);
                break;

            case R.id.sales_tv:
                replaceMode = true;
                request.resetPage();
                jsonObject.put("sortField", "SalesAmount");
                jsonObject.put("sortType", "desc");
                setRightDrawable(salesView,R.drawable.pop_pressed);
                setRightDrawable(priceView, R.drawable.price_default);
                setRightDrawable(filterView, R.drawable.filter_default);
                showLoading();
                dataController.retry();
                moveIndicator(0);
                break;

            case R.id.pop_tv:
                replaceMode = true;
                request.resetPage();
                jsonObject.put("sortField", "Score");
                jsonObject.put("sortType", "desc");
                showLoading();
                dataController.retry();
                moveIndicator(2);
                setRightDrawable(salesView, R.drawable.pop_default);
                setRightDrawable(priceView, R.drawable.price_default);
                setRightDrawable(filterView, R.drawable.filter_pressed);
                // Choosing this tab makes the next price tap start again from descending order;
                // the sales tab leaves sortOrder unchanged.
                sortOrder = SortOrder.DESC;
                break;

            case R.id.filter_tv:
                // This tab does not search by itself. The search runs in onActivityResult once
                // FilterActivity, started with request code 5, returns its choices.
                moveIndicator(3);
                Bundle bundle = new Bundle();
                bundle.putString("key", keyword);
                salesView.setTextColor(getResources().getColor(R.color.color_666666));
                setRightDrawable(filterView, R.drawable.filter_pressed);
                setRightDrawable(salesView, R.drawable.pop_default);
                setRightDrawable(priceView, R.drawable.price_default);
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
                break;

            default:
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading view even when a load has not reported back before the view is torn
        // down.
        if (loadingView != null) {
            ViewUtils.postVisibility(loadingView, View.GONE);
        }
    }


    /**
     * 加载搜索结果列表
     */
    @Override
    public void onGoodsLoaded(List<BaseDataSet> list) {
        errorView.setVisibility(View.GONE);
        // In replace mode the page becomes the whole list, and the passed list is itself changed.
        // With items [A, B] and a page [x, y], inserting the divider at 0 gives [D, x, y], then
        // adding items at 0 gives [A, B, D, x, y].
        if (replaceMode) {
            if (items!=null && items.size() >0) {
                list.add(0, new GoodsListAdapter.DividerItem());
                list.addAll(0, items);
                listAdapter.setItems(list);
                listAdapter.notifyDataSetChanged();
            }else {
                listAdapter.setItems(list);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            // Otherwise each entry is inserted at the current data count, so new rows are appended
            // in order after the existing ones.
            for (BaseDataSet obj : list) {
                listAdapter.insert(obj, listAdapter.getDataCount());
            }
        }
        // Runs on both paths so the list frame's loading state ends after every page.
        recyclerView.getPtrFrameLayout().finishLoading();
    }

}
