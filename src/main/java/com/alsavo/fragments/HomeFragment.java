/*
 * Home feed screen. It first renders cached home JSON, or a bundled asset when the cache is empty,
 * then requests fresh data from "api/index". The response becomes a HomeItem: its banners and the
 * first floor's items feed the recycler adapter. That floor's sort value and the page counter
 * drive the load-more requests. Pull-to-refresh repeats the home request and resets paging, and
 * the header taps open search or the scanner.
 */
package com.alsavo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ApiUrls;
import com.b5m.core.commons.AssetReader;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.fragments.B5MFragment;
import com.alsavo.R;
import com.alsavo.activity.BrowserActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.adapter.HomeFloorAdapter;
import com.alsavo.callbacks.ViewInitializer;
import com.alsavo.modem.DataItem;
import com.alsavo.modem.FloorItem;
import com.alsavo.modem.HomeItem;
import com.alsavo.scan.scancode.CaptureActivity;
import com.alsavo.views.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragment extends B5MFragment
    implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ViewInitializer, CustomRecyclerView.LoadMoreListener {
    HomeFloorAdapter adapter;
    /**
     * While true, onLoadMore sends no request; onRefresh clears it.
     */
    boolean loadingMore;

    CustomRecyclerView recyclerView;
    /**
     * Taken from the first floor in loadHome and sent with every load-more request.
     */
    int sort;
    private HomeItem homeItem;
    /**
     * Page number sent by load-more requests. onRefresh sets it to 2.
     */
    int page = 2;

    /**
     * Parses the JSON into a HomeItem, which must contain at least one floor. Stores its css value
     * in preferences and shows its banners and the first floor's items. Change notification covers
     * positions 0 to size minus one, so 10 items notify positions 0 to 9.
     */
    final void loadHome(String paramString) {
        this.homeItem = ((HomeItem) JSON.parseObject(paramString, HomeItem.class));
        PreferenceStore.put("css", this.homeItem.css);
        this.adapter.setBanners(this.homeItem.banner);
        FloorItem localFloorItem = (FloorItem) this.homeItem.floor.get(0);
        this.sort = localFloorItem.sort;
        List localList = localFloorItem.data;
        this.adapter.setDataItems(localList);
        HomeFloorAdapter localHomeFloorAdapter = this.adapter;
        int i = localList.size();
        localHomeFloorAdapter.notifyItemRangeChanged(0, i);
    }

    /**
     * Blanks the title of every item in place and returns the same objects in a new list, so the
     * caller's items change too. An empty input gives an empty list.
     */
    final List<DataItem> blankTitles(List<DataItem> paramList) {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (true) {
            if (!localIterator.hasNext())
                return localArrayList;

            DataItem dataItem = (DataItem) localIterator.next();
            dataItem.title = "";
            localArrayList.add(dataItem);
        }
    }

    /**
     * Fetches "api/index" with the common query parameters, cache time 0 and cache refresh on;
     * HomeRefreshCallback receives the result.
     */
    private void requestHomeData() {

        com.android.volley.a.RequestBuilder localRequestBuilder = new com.android.volley.a.RequestBuilder(new HomeRefreshCallback(this));
        localRequestBuilder
                .setRequestUrl(ApiUrls.appendCommonParams(ApiUrls.addApiBaseUrl("api/index")))
                .setCacheTime(0L)
                .setRefreshCacheNeeded(true).setRequestMethod(Method.GET).start();
    }

    /**
     * Builds the list URL from the current sort and page. Right after a refresh, that is page 2
     * with the first floor's sort.
     */
    private void requestMoreData() {
        com.android.volley.a.RequestBuilder localRequestBuilder = new com.android.volley.a.RequestBuilder(new HomeLoadMoreCallback(this));
        localRequestBuilder.setRequestUrl(ApiUrls.buildListUrl(ApiUrls.addApiBaseUrl("api/index"), this.sort, this.page))
                .setCacheTime(0L)
                .setRefreshCacheNeeded(true).setRequestMethod(Method.GET).start();
    }

    /**
     * Does nothing until a HomeItem has been parsed; otherwise passes its search url to the search
     * activity.
     */
    private void openSearch() {
        if (this.homeItem != null) {
            Intent localIntent = new Intent();
            localIntent.putExtra("url", this.homeItem.search.url);
            localIntent.setClass(getActivity(), SearchTopActivity.class);
            startActivity(localIntent);
        }
    }

    /**
     * ViewInitializer callback given to the adapter in doInitViews. The all link and banners both
     * open the browser with the bundle they supply; other ids are ignored.
     */
    @Override
    public void initView(View paramView, Bundle paramBundle) {
        switch (paramView.getId()) {
            case R.id.tv_all:
                ActivityLauncher.launch(getActivity(), BrowserActivity.class, paramBundle);
                return;

            case R.id.banner:
                ActivityLauncher.launch(getActivity(), BrowserActivity.class, paramBundle);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.home_wap_new;
    }

    /**
     * Sets up the refreshing recycler view, with this fragment as its refresh and load-more
     * listener and as the adapter's view initializer.
     */
    @Override
    public void doInitViews(View paramView) {
        Log.i("devtest", "HomeFragment");
        this.recyclerView = ((CustomRecyclerView) paramView.findViewById(R.id.recylerView));
        LinearLayoutManager LMRV = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(LMRV);
        this.recyclerView.setRefreshListener(this);
        this.recyclerView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        this.recyclerView.setupMoreListener(this);
        this.adapter = new HomeFloorAdapter(getActivity(), this);
        this.recyclerView.setAdapter(this.adapter);
        paramView.findViewById(R.id.search_key_value).setOnClickListener(this);
        paramView.findViewById(R.id.rightImageView).setOnClickListener(this);
    }

    /**
     * Shows the adapter's loading footer if it is not already showing, then requests the next
     * page; the scroll position arguments are not read.
     */
    @Override
    public void onLoadMore(int firstVisibleItemPosition, int visibleItemCount, int totalItemCount) {
        if (!this.loadingMore) {
            if (!this.adapter.isLoading()) {
                this.adapter.showLoading();
            }
            requestMoreData();
        }
    }

    @Override
    public void loadData() {
        if (getArguments() != null) {
        }
        // Renders from cache or asset before the network request starts, so the list has content
        // while the request runs.
        String str = (String) CacheUtils.readCache(ApiUrls.addApiBaseUrl("api/index"), 0L);
        if (TextUtils.isEmpty(str)) {
            str = AssetReader.readAsset("b5m_home_item.json");
        }
        loadHome(str);
        requestHomeData();
    }

    @Override
    protected void onActivityReady() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_key_value:
                openSearch();
                return;
            case R.id.rightImageView:
                ActivityLauncher.launch(getActivity(), CaptureActivity.class);
                break;
        }
    }

    @Override
    public void onDetach() {
        // Cancels every request carrying RequestBuilder's static tag, which covers any request
        // made through that builder, not only this fragment's.
        com.android.volley.a.RequestQueueHolder.cancelAll(com.android.volley.a.RequestBuilder.TAG);
        super.onDetach();
    }

    /**
     * Starts a fresh home request and resets paging, so the next load-more asks for page 2 again.
     */
    @Override
    public void onRefresh() {
        requestHomeData();
        this.page = 2;
        this.loadingMore = false;

    }
}
