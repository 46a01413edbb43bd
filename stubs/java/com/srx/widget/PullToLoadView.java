/*
 * Stand-in for the PullToLoadView library (com.srx.widget), which no package registry serves.
 * Written from the app's callers only, under the obfuscated names they use: a
 * RecyclerView in a SwipeRefreshLayout. Pulling down asks the callback to refresh; scrolling down
 * to the last item asks it to load more (when load-more is on, nothing is loading and not all
 * items are loaded), with a progress bar at the bottom. Both wait for lj() (complete).
 */
package com.srx.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullToLoadView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadMoreProgress;
    private PullCallback callback;
    private boolean loadMoreEnabled;
    private boolean loading;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreProgress = new ProgressBar(context);
        loadMoreProgress.setVisibility(GONE);
        addView(loadMoreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (callback == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                loading = true;
                callback.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPullCallback(PullCallback callback) {
        this.callback = callback;
    }

    /** Turns load-more on or off. */
    public void ay(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Complete: the refresh or load-more asked for has ended. */
    public void lj() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        loadMoreProgress.setVisibility(GONE);
    }

    /** First load: shows the refresh indicator and asks the callback to refresh. */
    public void lk() {
        if (callback == null) {
            return;
        }
        loading = true;
        swipeRefreshLayout.setRefreshing(true);
        callback.onRefresh();
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loading || callback == null || callback.isLoading() || callback.hasLoadedAllItems()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        int count = layoutManager.getItemCount();
        if (count > 0 && lastVisible >= count - 1) {
            loading = true;
            loadMoreProgress.setVisibility(VISIBLE);
            callback.onLoadMore();
        }
    }
}
