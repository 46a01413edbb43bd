/*
 * Shows one channel's discovery items in a pull-to-refresh recycler list and lets the user open or
 * delete them. The channel id travels through the fragment arguments from newInstance to initData,
 * and loadData hands it to a DataLoader that reports back through the NewsViewCallback methods
 * here. onRefresh and onLoadMore show and hide the loading animation, onError and then onSuccess
 * deliver a parsed page, and onRetry ends the pull-down after a failure. Row taps open
 * CollectionDetailsActivity with the item's fields in a bundle, and delete taps send a delete
 * request answered by RemoveItemCallback.
 */
package com.alsavo.fragments.news.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.android.volley.a.RequestBuilder;
import com.android.volley.a.ResponseEntry;
import com.android.volley.a.PagedResponseEntry;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.adapter.FindChildAdapter;
import com.alsavo.fragments.news.NewsViewCallback;
import com.alsavo.fragments.news.adapter.FindListAdapter;
import com.alsavo.fragments.news.loader.DataLoader;
import com.alsavo.fragments.news.loader.NewsLoader;
import com.alsavo.modem.FindListItem;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class AmoyFragment extends BaseFragment implements FindChildAdapter.OnItemActionListener, NewsViewCallback,
        in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener {
    FindListAdapter adapter;
    NewsLoader loader;
    CustomRecyclerView recyclerView;
    /**
     * When this list has entries at a replacing load, onSuccess puts the new page in front of it
     * and gives the combined list to the adapter.
     */
    private List<FindListItem> items; //mFindListItem
    private String channelId;
    private RequestBuilder request;    //deleteItemRequest
    LoadingAnimation loadingView;
    private LinearLayoutManager layoutManager;
    /**
     * Selects how onSuccess merges a page: true replaces the adapter's list (or prepends to
     * items), false appends to the list the adapter already holds. It starts true, so the first
     * page replaces.
     */
    boolean isClear = true;

    /**
     * The channel id goes into the arguments bundle, which Android keeps across fragment
     * re-creation, and initData reads it back under the same "channelId" key.
     */
    public static AmoyFragment newInstance(String channelId) {
        AmoyFragment fragment = new AmoyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRowClick(View view, Bundle bundle) {}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_child;
    }

    /**
     * DataRequest calls this for every reply that has a val field, just before onSuccess. The
     * load-more item number set to 1000000 here is therefore in place before onSuccess may lower
     * it to 0 for an empty appended page.
     */
    @Override
    public void onError(ResponseEntry apiresult) {
        if (apiresult instanceof PagedResponseEntry) {
            PagedResponseEntry pagedApiResult = (PagedResponseEntry) apiresult;
            recyclerView.setShowLoadMoreItemNum(1000000);
        }
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

        loadingView = (LoadingAnimation) view.findViewById(R.id.loadingAnimaition);

        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view_wrap);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new in.srain.cube.views.ptr.recycler.RowSpacingDecoration(getActivity()));

        adapter = new FindListAdapter();
        // View type 2 rows come from LoadMoreRowDelegate and type 1 rows from FindChildAdapter.
        // FindChildAdapter is handed this fragment both in its constructor and as its item click
        // listener.
        adapter.addDelegate(2, new in.srain.cube.views.ptr.a.LoadMoreRowDelegate(adapter));
        FindChildAdapter childAdapter = new FindChildAdapter(adapter, this);
        childAdapter.setItemClickListener(this);
        adapter.addDelegate(1, childAdapter);

        recyclerView.setAdapter(adapter);
        recyclerView.enableLoadMore();
        recyclerView.setItemAnimator(new in.srain.cube.views.ptr.animation.DefaultListItemAnimator());
        // onSuccess later passes 0 here when a replacing load returns no items.
        recyclerView.setEmptyLayoutView(R.layout.goods_empty);
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    @Override
    public void initData() {
        //获取传过来的值channelId
        channelId = getArguments().getString("channelId");
    }

    @Override
    protected void loadData() {
        super.loadData();

        loader = new DataLoader();
        // A channel id that is absent from the arguments or not yet read by initData is sent as an
        // empty string.
        loader.load("api/dayShow?action=data&authCode=YOUR_AUTH_CODE", this, (channelId == null) ? "" : channelId);
    }

    @Override
    public void onSuccess(Object obj) {
        // DataRequest passes a List of FindListItem, so this unchecked cast holds for the
        // DataLoader path.
        List<FindListItem> listItems = (List<FindListItem>)obj;
        String TAG = "[AmoyFragment]";
        Log.d(TAG, "fillData() : isClear = " + isClear + ", mFindListItem = " + items);

        if (listItems != null) {
            Log.d(TAG, "fillData() : listItems.size() = " + listItems.size());
        }

        // Example: with items holding 3 entries, a 5-item page is inserted at index 0, giving 8
        // rows with the new ones first. With items null or empty, the adapter takes the 5-item
        // list itself.
        if (isClear) {
            if (items != null && items.size() > 0) {
                Log.d(TAG, "fillData() : mFindListItem.size() = " + items.size());
                items.addAll(0, listItems);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                if(listItems.size() == 0){
                    recyclerView.setEmptyLayoutView(0);
                }
                adapter.setItems(listItems);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Appending relies on the adapter already holding a list that accepts addAll. An empty
            // page adds nothing and sets the load-more item number to 0.
            if(listItems.size()==0){
                recyclerView.setShowLoadMoreItemNum(0);
            }
            adapter.getItems().addAll(listItems);
            adapter.notifyDataSetChanged();
        }
        // Ends the pull-down after every successful page; onRetry does the same on failure.
        recyclerView.getPtrFrameLayout().finishLoading();
    }

    @Override
    public void onRefresh() {
        // The loader calls this as soon as a load starts.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // The loader calls this before onSuccess and also in finish on failure, so the animation
        // is hidden on both paths.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        // The load failed: the pull-down ends.
        recyclerView.getPtrFrameLayout().finishLoading();
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // The list and the position go to RemoveItemCallback together, so the reply is handled
        // against the same list the click referred to.
        final List<FindListItem> replaceitems = adapter.getItems();

        loadingView.setVisibility(View.VISIBLE);
        request = new RequestBuilder("api/dayShow?action=delete&authCode=YOUR_AUTH_CODE", new RemoveItemCallback(this, replaceitems, position));

        // An exception from get or put, such as a position past the end of the list, is only
        // printed, and then no request starts.
        try{
            JSONObject jo = new JSONObject();
            jo.put("", replaceitems.get(position).getId());
            request.setRequestBody(jo).setCacheTime(600000L).setRefreshCacheNeeded(false).start();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current list, the same list onDeleteClick uses.
        List<FindListItem> replaceitems = adapter.getItems();
        FindListItem item = replaceitems.get(position);

        // CollectionDetailsActivity reads the id, isLike and newTitle extras in afterInitViews,
        // and shareUrl, imgPath, newTitle and newDesc in showShareDialog.
        bundle.putString("url", "b5m://discover/details");
        bundle.putString("shareUrl", item.getUrl());
        bundle.putBoolean("needClose", true);
        bundle.putString("", item.getId());
        bundle.putString("isLike", item.getIs_like());
        bundle.putString("newTitle", item.getTitle());
        bundle.putString("imgPath", item.getThumbnail());
        bundle.putString("newDesc", item.getSeo_description());

        // Caches the item id as a JSON string under the actionGetQuery key. A failure here is only
        // printed, and the detail screen still opens.
        try{
            JSONObject jo = new JSONObject();
            jo.put("", replaceitems.get(position).getId());
            jo.put("authCode", "");
            CacheUtils.writeCache("actionGetQuery", jo.toString());
        }
        catch (Exception e){
            e.printStackTrace();
        }

        Log.d("[AmoyFragment]", "item_onclick() : title = " + item.getTitle());
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", item.getTitle());
        ActivityLauncher.launch(getActivity(), CollectionDetailsActivity.class, bundle);

    }

}
