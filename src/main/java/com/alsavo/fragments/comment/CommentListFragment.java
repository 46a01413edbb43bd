/*
 * Paged list of comments for one item, identified by the tid query parameter of the "url"
 * argument. Each load runs a CommentListTask with page size 20 and the current sortType.
 * First-page loads report to RefreshCommentsCallback and later pages to MoreCommentsCallback.
 * parseComments turns a response into items, updates the nav bar counts and sets the pull mode.
 * CommentListNavBar tab changes set the sort type and reload from page one.
 */
package com.alsavo.fragments.comment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshRecyclerView;
import com.alsavo.R;
import com.alsavo.adapter.CommentListAdapter;
import com.alsavo.modem.CommentInfo;
import com.alsavo.task.CommentListTask;

import java.util.List;

public class CommentListFragment extends BaseFragment implements PullToRefreshBase.OnPullRefreshListener, CommentListNavBar.OnTabChangeListener {
    private PullToRefreshRecyclerView pullRefresh;
    private RecyclerView recyclerView;
    private CommentListNavBar navBar;
    private LoadingAnimation loadingAnimation;

    /**
     * Only the most recently started task is kept here.
     */
    private CommentListTask requestTask;

    private String tid;

    /**
     * Page number sent by loadNextPage. It starts at 1 and is package-visible.
     */
    int page = 1;
    /**
     * Values 1 to 5 come from onTabChanged; 1 matches tab 0, "all".
     */
    private int sortType = 1;

    View contentView;

    CommentListAdapter adapter;

    private void loadFirstPage(int sortType) {
        // Always requests page 1, whatever the page field holds, and leaves that field unchanged.
        requestTask = new CommentListTask(tid, 1, 20, sortType);
        requestTask.setCallback(new RefreshCommentsCallback(this));
        requestTask.start();
    }

    private void loadNextPage(int sortType) {
        requestTask = new CommentListTask(tid, page, 20, sortType);
        requestTask.setCallback(new MoreCommentsCallback(this));
        requestTask.start();
    }

    /**
     * Parses in two steps. The outer object's "data" string is parsed again into CommentInfo. A
     * full page of 20 items keeps mode BOTH, so pull-up stays on. 19 items sets PULL_FROM_START,
     * so only pull-down remains. A null list also gives BOTH and is returned as null.
     */
    List<CommentInfo.CommentItem> parseComments(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        String data = jsonObject.getString("data");
        CommentInfo commentInfo = JSON.parseObject(data, CommentInfo.class);
        navBar.setCountInfo(commentInfo.getCount());
        List<CommentInfo.CommentItem> dataList = commentInfo.getList();
        if (dataList != null && dataList.size() < 20) {
            pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
        return dataList;
    }

    final void finishRefresh() {
        // Clears both the loading animation and the pull indicator, whichever was showing.
        hideLoading();
        pullRefresh.onRefreshComplete();
    }

    @Override
    public void onTabChanged(int index) {
        // Tab i maps to sortType i+1. Any other index keeps the current sort but still reloads
        // page one.
        switch (index) {
            case 0:
                sortType = 1;
                break;
            case 1:
                sortType = 2;
                break;
            case 2:
                sortType = 3;
                break;
            case 3:
                sortType = 4;
                break;
            case 4:
                sortType = 5;
                break;
            default:
                break;
        }
        showLoading();
        loadFirstPage(sortType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        // A url without a tid query parameter leaves tid null, and that null is passed to every
        // task.
        tid = Uri.parse(url).getQueryParameter("tid");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadFirstPage(sortType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadNextPage(sortType);
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle(getString(R.string.user_comment));
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        contentView = view.findViewById(R.id.ly_content);
        pullRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.pull_recycler_view);
        // BOTH enables pull-down refresh and pull-up paging until parseComments narrows it.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefresh.setOnRefreshListener(this);

        adapter = new CommentListAdapter(getActivity());
        recyclerView = pullRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        navBar = (CommentListNavBar) view.findViewById(R.id.nav_bar);
        navBar.setOnChangeTabListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        loadFirstPage(sortType);
    }

    @Override
    public void showLoading() {
        // Unlike CommentFragment, this override does not call the base class's showLoading.
        if (null != loadingAnimation) {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    @Override
    public void hideLoading() {
        if (null != loadingAnimation) {
            loadingAnimation.setVisibility(View.GONE);

            loadingAnimation.cancel();
        }
    }
}
