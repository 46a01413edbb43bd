/*
 * Browsing-history list screen, wired like MyFavouriteFragment but without EventBus or an adapter
 * data observer. initData fills the request map with a uid from AppInfo, a fixed sid, pno and
 * psize, and links a FavouriteViewRelay to a FavouriteModel loader. onActivityReady shows the
 * loading view and calls loadHistory. The relay delivers results back as setData, showEmpty,
 * showError or markEnd.
 */
package com.alsavo.usercenter.myfavourite;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.b5m.common.device.AppInfo;
import com.b5m.core.fragments.BaseSupportFragment;
import com.alsavo.R;
import com.alsavo.usercenter.myfavourite.adapter.HistoryAdapter;
import com.alsavo.usercenter.myfavourite.b.FavouriteModel;
import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;
import com.alsavo.usercenter.myfavourite.model.responsemodel.HistoryModel;
import com.alsavo.utils.ToastUtils;
import com.alsavo.views.B5MLoadingView;
import com.srx.widget.PullToLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHistoryFragment extends BaseSupportFragment implements FavouriteView<HistoryModel> {

    private PullToLoadView mPullToLoadView;
    private RecyclerView mRecyclerView;
    //适配器
    private HistoryAdapter adapter;
    //布局管理器
    private LinearLayoutManager layoutManager;

    //分页
    int pageNum = 1;
    /**
     * Sent as psize; FavouriteListPresenter still ends paging on any page under 10 items.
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

    //足迹列表获取
    FavouriteModel loader;
    private FavouriteListView presenter;
    private  B5MLoadingView loadingView;

    private List<HistoryModel> historyList = new ArrayList<>();
    /**
     * Request keys here are uid, sid, pno and psize. The user id is read once, so a later change
     * of user is not picked up by this map.
     */
    private void initData(){
        map = new HashMap<>();
        map.put("uid", AppInfo.getInstance().getUserId());
        map.put("sid", "1800");
        map.put("pno", pageNum + "");
        map.put("psize", pageSize);
        presenter = new FavouriteViewRelay<HistoryModel>(this);
        loader = new FavouriteModel(presenter);
    }

    private void setupPullCallback() {
        mPullToLoadView.setPullCallback(new HistoryLoadMoreListener(this));
    }

    @Override
    public void onFavouriteRemoved(FavoriteData callback, int position) {
        // A delete counts as successful when the response and its data are both non-null, and the
        // row at position is then removed. Otherwise a toast is shown.
        if (callback != null && callback.data != null) {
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
        // The adapter gets the loader created in initData, so initData must already have run for
        // it to be non-null.
        adapter = new HistoryAdapter(loader);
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
        // Tapping the error view hands retrying to HistoryReloadListener, and the toHome view uses
        // HistoryWapTabListener.
        errorView.setOnClickListener(new HistoryReloadListener(this));
        container.findViewById(R.id.toHome).setOnClickListener(new HistoryWapTabListener(this));
    }

    @Override
    public void initArguments() {
        initData();
    }

    @Override
    protected void onActivityReady() {
        // Shows the loading view, sets the pull callback, then requests history with pno 1.
        showLoading3();
        setupPullCallback();
        loader.loadHistory(map);
    }

    public void showLoading3() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading3(){
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Calls lj() on the pull view, hides loading, and shows the error view in place of the empty
     * view.
     */
    @Override
    public void showError() {
        mPullToLoadView.lj();
        hideLoading3();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void markEnd() {
        reachedEnd = true;
    }

    /**
     * Shows the empty view only when no rows are listed yet.
     */
    @Override
    public void showEmpty() {
        mPullToLoadView.lj();
        hideLoading3();
        errorView.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteError() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the relay makes its onLoaded, onNoMore and onError ignore later results.
        presenter.detach();
        presenter = null;
    }

    /**
     * refreshing is not set within this class; when it is true, historyList is cleared before the
     * page is added. With 20 rows shown and refreshing false, a 20-row page makes 40.
     */
    @Override
    public void setData(List<HistoryModel> data){
        mPullToLoadView.lj();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (refreshing)
            historyList.clear();
        historyList.addAll(data);
        adapter.setData(historyList);
        hideLoading3();
    }

}
