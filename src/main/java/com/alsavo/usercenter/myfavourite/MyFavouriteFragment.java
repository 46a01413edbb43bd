/*
 * Favourites list screen. initArguments builds the request map, a FavouriteViewRelay wrapping this
 * fragment and a FavouriteModel loader given that relay, and registers with EventBus. doInitViews
 * wires the adapter, the pull-to-load list, and the error and empty views. onActivityReady shows
 * the loading view and requests the first page. Results come back through the relay as setData,
 * showEmpty, showError or markEnd, and a CodeWithBundleSize event reloads from page 1.
 */
package com.alsavo.usercenter.myfavourite;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.b5m.core.fragments.BaseSupportFragment;
import com.alsavo.R;
import com.alsavo.events.CodeWithBundleSize;
import com.alsavo.usercenter.myfavourite.adapter.FavouriteAdapter;
import com.alsavo.usercenter.myfavourite.b.FavouriteModel;
import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;
import com.alsavo.usercenter.myfavourite.model.responsemodel.GoodsModel;
import com.alsavo.utils.ToastUtils;
import com.alsavo.views.B5MLoadingView;
import com.srx.widget.PullToLoadView;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFavouriteFragment extends BaseSupportFragment implements FavouriteView<GoodsModel> {

    private PullToLoadView mPullToLoadView;
    private RecyclerView mRecyclerView;
    //适配器
    private FavouriteAdapter adapter;
    //布局管理器
    private LinearLayoutManager layoutManager;

    //分页
    int pageNum = 1;
    /**
     * Map values are strings. FavouriteListPresenter treats any page of fewer than 10 items as the
     * last one, whatever this size is.
     */
    private String pageSize = "20";

    //记录是否正在刷新
    boolean refreshing = false;
    //记录是否已经到底了
    boolean reachedEnd = false;

    //显示错误界面
    private View errorView;
    //显示空界面
    private View emptyView;
    //数据设置
    Map<String, String> map;

    //收藏列表获取
    FavouriteModel loader;
    private  B5MLoadingView loadingView;
    private FavouriteListView presenter;
    private List<GoodsModel> goodsList = new ArrayList<>();
    /**
     * The relay holds this fragment and the loader is given the relay, so load results go loader,
     * relay, presenter, then back here. pageNum starts at 1.
     */
    private void initData(){
        map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize);
        presenter = new FavouriteViewRelay<GoodsModel>(this);
        loader = new FavouriteModel(presenter);
    }

    private void setupPullCallback() {
        mPullToLoadView.setPullCallback(new FavouriteLoadMoreListener(this));
    }

    /**
     * Shows the empty state only when the adapter exists and holds zero rows; with rows present it
     * changes nothing.
     */
    final void refreshEmptyState() {
        if (adapter != null && adapter.getItemCount() == 0)
            showEmpty();
    }

    @Override
    public void onFavouriteRemoved(FavoriteData callback, int position) {
        // Only code "2000" counts as a successful delete, and then the row at position is removed.
        // A null response or any other code shows a toast instead.
        if (callback != null && "2000".equals(callback.code)) {
            adapter.removeItem(position);
        } else {
            ToastUtils.showToast("删除失败");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_favourite;
    }

    @Override
    public void doInitViews(View container) {
        // The adapter gets whatever loader holds at this point, which initData sets.
        adapter = new FavouriteAdapter(loader);
        // The observer is given this fragment so adapter changes can reach it.
        FavouriteDataObserver observer = new FavouriteDataObserver(this);
        adapter.registerAdapterDataObserver(observer);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadingView = (B5MLoadingView) container.findViewById(R.id.loading_view);
        mPullToLoadView = (PullToLoadView) container.findViewById(R.id.pullToLoadView);
        mPullToLoadView.ay(true);
        mRecyclerView = mPullToLoadView.getRecyclerView();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        errorView = container.findViewById(R.id.error_view);
        emptyView = container.findViewById(R.id.empty_view);
        errorView.setOnClickListener(new FavouriteReloadListener(this));
        container.findViewById(R.id.toHome).setOnClickListener(new FavouriteWapTabListener(this));
    }

    @Override
    public void initArguments() {
        initData();
        // Checked first because greenrobot EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onActivityReady() {
        // Shows the loading view, then sets the pull callback, then requests page 1 with the map
        // built in initData.
        showLoading2();
        setupPullCallback();
        loader.loadGoods(map);
    }

    public void showLoading2() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading2(){
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Like the other result handlers, it calls lj() on the pull view and hides the loading view
     * first. An error hides the empty view and shows the error view.
     */
    @Override
    public void showError() {
        mPullToLoadView.lj();
        hideLoading2();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void markEnd() {

        reachedEnd = true;
    }

    @Override
    public void showEmpty() {
        mPullToLoadView.lj();
        hideLoading2();
        // Checks the adapter rather than the page, so an empty page after earlier rows keeps the
        // list visible and hides the empty view.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showDeleteError() {
        ToastUtils.showToast("Sorry!未知错误，删除失败");
    }

    /**
     * Unregisters from EventBus and detaches the relay, so later onLoaded, onNoMore and onError
     * calls through it do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detach();
        presenter = null;
    }

    /**
     * Reloads from the first page, replacing the rows already shown.
     */
    public void onEvent(CodeWithBundleSize event) {
        // Cleared so an earlier end-of-list mark does not carry over to the reloaded list.
        reachedEnd = false;
        reload();
    }

    /**
     * Restarts at page 1. The same map is reused, so its other entries are sent unchanged.
     */
    void reload() {
        // refreshing makes setData clear goodsList before adding rows, so the first page replaces
        // the rows already shown.
        refreshing = true;
        pageNum = 1;
        map.put("pageNum", "" + pageNum);
        loader.loadGoods(map);
    }

    /**
     * Appends the page to goodsList, clearing it first while refreshing, and hands the whole list
     * to the adapter. With 20 rows shown, a 5-row page gives 25 rows if refreshing is false and 5
     * rows if it is true.
     */
    @Override
    public void setData(List<GoodsModel> data){
        mPullToLoadView.lj();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (refreshing)
            goodsList.clear();
        goodsList.addAll(data);
        adapter.setData(goodsList);
        hideLoading2();
    }

}
