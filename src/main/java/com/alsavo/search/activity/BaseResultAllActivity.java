/*
 * Shared screen for paged product results: a pull-to-load list backed by a subclass adapter, plus
 * loading, empty and error views. onCreate sets the layout, finds the views, then lets the
 * subclass create its adapter through initAdapter before binding it. onPostCreate shows the
 * loading view and registers LoadMoreCallback, which builds each request with createRequestModel
 * and sends it with loadData. The SpuView callbacks update the views and keep the paging state:
 * offset moves by 10 per completed page, and hasMoreData turns true on a partial page, so the
 * callback reports all items loaded.
 */
package com.alsavo.search.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavo.R;
import com.alsavo.search.adapter.BaseSearchAdapter;
import com.alsavo.search.model.GoodsModel;
import com.alsavo.search.model.request_model.SpuBaseModel;
import com.alsavo.search.presenter.SpuView;
import com.alsavo.views.B5MLoadingView;
import com.srx.widget.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseResultAllActivity extends Activity implements SpuView {


    public List<String> mData = new ArrayList<String>();
    private LinearLayoutManager layoutManager;
    public BaseSearchAdapter adapter;
    private PullToLoadView mPullToLoadView;
    private View emptyView;
    public TextView goodsNumView;
    View errorView;
    public RecyclerView mRecyclerView;
    public List<GoodsModel> listRecords;
    public RelativeLayout centerLayout;
    private ImageView leftImageView;
    private ImageView rightImageView;
    public TextView keywordView;
    /**
     * Counted up by LoadMoreCallback on each load-more; the requests built in the subclasses take
     * their position from offset instead.
     */
    public int page = 1;
    /**
     * Start index of the next page; it only advances in onLoadComplete, so a failed load is asked
     * for again at the same offset.
     */
    public int offset = 0;
    private B5MLoadingView loadingView;

    private void initView() {
        errorView = findViewById(R.id.error_view);
        loadingView = (B5MLoadingView) findViewById(R.id.loadingview);
        centerLayout = (RelativeLayout) findViewById(R.id.center_rl);
        emptyView = findViewById(R.id.empty_view);
        mPullToLoadView = (PullToLoadView) findViewById(R.id.pullToLoadView);
        mPullToLoadView.ay(true);
        mRecyclerView = mPullToLoadView.getRecyclerView();

        rightImageView = (ImageView) this.findViewById(R.id.rightImageView);
        rightImageView.setVisibility(View.INVISIBLE);
        leftImageView = (ImageView) this.findViewById(R.id.leftImageView);
        goodsNumView = (TextView) findViewById(R.id.tv_goods_num);
        leftImageView.setOnClickListener(new FinishClickListener(this));

        keywordView = (TextView) this.findViewById(R.id.search_key_value);
        centerLayout.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(new RetryClickListener(this));
    }

    public abstract SpuBaseModel createRequestModel();

    public abstract void loadData(SpuBaseModel baseModel);

    @Override
    public void onLoadComplete() {
        // Adds a fixed 10, matching the limit both subclasses request, so the next request starts
        // right after this page.
        offset += 10;
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        mPullToLoadView.lj();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Returned by LoadMoreCallback.hasLoadedAllItems: true means no further pages are requested. A
     * refresh and each new sort set it back to false.
     */
    boolean hasMoreData = false;
    @Override
    public void onPartialPage() {
        // Shows a long toast saying everything has loaded, then marks the list complete.
        Toast.makeText(this, "已经全部加载了呢！", Toast.LENGTH_LONG).show();
        hasMoreData = true;
    }

    @Override
    public void onEmpty() {
        // Only loading and empty views change; the error view is left as it was.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Subclasses assign adapter here; it runs after initView and before initViewData binds the
     * adapter to the list.
     */
    protected void initAdapter() {

    }

    public void initPtr() {
        mPullToLoadView.setPullCallback(new LoadMoreCallback(this));
        mPullToLoadView.lk();
    }

    public void initViewData() {
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadError() {
        mPullToLoadView.lj();
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_result_all);
        layoutManager = new LinearLayoutManager(this);
        listRecords = new ArrayList<GoodsModel>();
        initView();
        // Must run before initViewData so the list is bound to the subclass adapter.
        initAdapter();
        initViewData();

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass onCreate has finished, so fields set there, such as keyword or
        // pid, are ready before the load callback is registered.
        loadingView.setVisibility(View.VISIBLE);
        initPtr();
    }
    
    /**
     * A String title goes to keywordView; this overload does not call the Activity setTitle, so
     * the window title is unchanged.
     */
    public void setTitle(String title) {
        keywordView.setText(title);
    }

}
