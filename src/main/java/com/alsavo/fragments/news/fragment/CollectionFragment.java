/*
 * Shows collected items in a pull-to-refresh recycler list with paging and per-item delete.
 * loadData starts a CollectionLoader, whose results arrive in onSuccess. The refreshing flag
 * decides how each page is merged into the list; CollectionLoadMoreListener and BundleHolder
 * events set it. A delete posts a request whose DeleteCollectionCallback removes the row once the
 * server answers. A tap caches a query and opens CollectionDetailsActivity with the item's fields.
 * The fragment registers with the EventBus on start and unregisters on destroy.
 */
package com.alsavo.fragments.news.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.events.BundleHolder;
import com.alsavo.fragments.news.NewsViewCallback;
import com.alsavo.fragments.news.adapter.CollectionAdapter;
import com.alsavo.fragments.news.adapter.CollectionListAdapter;
import com.alsavo.fragments.news.loader.CollectionLoader;
import com.alsavo.fragments.news.loader.NewsLoader;
import com.alsavo.modem.ColectionItem;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class CollectionFragment extends BaseFragment implements
        NewsViewCallback, CollectionAdapter.ItemActionListener, in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener {

    CustomRecyclerView recyclerView;
    CollectionListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true, so the first page goes through the refresh branch of onSuccess. Load-more sets
     * it false and each refresh path sets it true again.
     */
    boolean refreshing = true;
    private List<ColectionItem> items;
    /**
     * Assigned in loadData. CollectionLoadMoreListener and onEvent drive paging through its
     * request.
     */
    NewsLoader dataManager;
    private com.android.volley.a.RequestBuilder request;
    LoadingAnimation loadingAnimation;

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.loadingAnimaition);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view_wrap);
        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new in.srain.cube.views.ptr.recycler.RowSpacingDecoration(getActivity()));

        adapter = new CollectionListAdapter();
        // view type 2 holds the wrapper, view type 1 the collection items
        in.srain.cube.views.ptr.a.LoadMoreRowDelegate wrapper = new in.srain.cube.views.ptr.a.LoadMoreRowDelegate(adapter);
        adapter.addDelegate(2, wrapper);
        // This fragment is the adapter's listener, which is why it implements ItemActionListener;
        // row actions reach onItemDelete and onItemClick.
        CollectionAdapter cAdapter = new CollectionAdapter(adapter, this);
        cAdapter.setListener(this);
        adapter.addDelegate(1,
                cAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.enableLoadMore();
        recyclerView.setItemAnimator(new in.srain.cube.views.ptr.animation.DefaultListItemAnimator());
        recyclerView.setOnLoadMoreListener(new CollectionLoadMoreListener(this));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_child;
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // The isRegistered check stops a second registration when the fragment starts again,
        // because EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    protected void loadData() {
        super.loadData();
        dataManager = new CollectionLoader();
        dataManager.load("api/dayShow?action=collectionList&authCode=YOUR_AUTH_CODE", this, "1");
    }

    @Override
    public void onSuccess(Object result) {

        // The unchecked cast relies on the loader delivering a List of ColectionItem; any other
        // type fails here with ClassCastException.
        List<ColectionItem> colectionItems = (List<ColectionItem>) result;
        Log.d("[CollectionFragment]", "fillData() : colectionItems.size() = " + colectionItems.size());

        if (refreshing) {
            if (items != null && items.size() > 0) {
                items.addAll(0, colectionItems);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                // An empty result in this branch switches the recycler to its empty layout before
                // the empty list is set on the adapter.
                if (colectionItems.size() == 0) {
                    recyclerView.setEmptyLayoutView(0);
                }
                adapter.setItems(colectionItems);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Load-more inserts each item at the current data count, which appends them in order.
            // For example, with 10 rows shown and 5 returned, the new items become rows 10 to 14.
            for (ColectionItem i : colectionItems) {
                adapter.insert(i, adapter.getDataCount());
            }
            adapter.notifyDataSetChanged();
        }


        // Ends the pull or load indicator after either branch has updated the adapter.
        recyclerView.getPtrFrameLayout().finishLoading();
    }

    @Override
    public void onError(com.android.volley.a.ResponseEntry result) {

    }

    /**
     * NewsViewCallback hooks: the loading animation is shown for a refresh and hidden for
     * load-more.
     */
    @Override
    public void onRefresh() {
        loadingAnimation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        // The load failed: the pull-down ends.
        recyclerView.getPtrFrameLayout().finishLoading();
    }

    /**
     * The position indexes the adapter's current items and is also handed to
     * DeleteCollectionCallback. The row stays visible until the server confirms the delete.
     */
    @Override
    public void onItemDelete(View v, int position) {
        List<ColectionItem> list = adapter.getItems();
        loadingAnimation.setVisibility(View.VISIBLE);
        request = new com.android.volley.a.RequestBuilder("api/dayShow?action=collection&authCode=YOUR_AUTH_CODE", new DeleteCollectionCallback(this, position));
        try {
            JSONObject params = new JSONObject();
            params.put("", list.get(position).getId());
            params.put("isCollection", 1);
            request.setRequestBody(params).setRefreshCacheNeeded(false).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the tapped item's id, like state, title, thumbnail and description into the Bundle
     * sent to CollectionDetailsActivity.
     */
    @Override
    public void onItemClick(View v, int position) {
        List<ColectionItem> list = adapter.getItems();
        Bundle bundle = new Bundle();
        bundle.putString("url", "b5m://discover/details");
        bundle.putBoolean("needClose", true);
        ColectionItem item = list.get(position);
        bundle.putString("", item.getId());
        bundle.putString("isLike", item.getIs_like());
        bundle.putString("newTitle", item.getTitle());
        bundle.putString("imgPath", item.getThumbnail());
        bundle.putString("newDesc", item.getSeo_description());

        try {
            JSONObject params = new JSONObject();
            params.put("", list.get(position).getId());
            params.put("authCode", "");
            // The JSON query with the item id is written under the actionGetQuery cache key before
            // the launch. If building it fails, the activity still starts.
            CacheUtils.writeCache("actionGetQuery", params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityLauncher.launch(getActivity(), CollectionDetailsActivity.class, bundle);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onFragmentStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRowClick(View view, Bundle savedInstanceState) {

    }

    /**
     * Any BundleHolder posted on the EventBus triggers a refresh. refreshing is set first so that
     * the next onSuccess takes the refresh branch.
     */
    public void onEvent(BundleHolder holder) {
        refreshing = true;
        dataManager.getRequest().refresh();
        dataManager.cancel();
    }

}
