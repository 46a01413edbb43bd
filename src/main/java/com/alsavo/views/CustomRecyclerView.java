/*
 * Inflates one layout into this frame and pulls out the swipe-refresh container, the recycler and
 * the progress, empty and scroll-to-top views. It then hands this view to three helpers: a click
 * listener on the scroll-to-top view, a scroll listener on the recycler, and a data observer on
 * each adapter given to setAdapter. The package-private fields are the state those helpers and the
 * owner share. The public setters only store a listener or flag, or pass it on to the recycler or
 * the refresh layout.
 */
package com.alsavo.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.R;

/**
 * A RecyclerView in a SwipeRefreshLayout, with a progress view shown until the first data, a
 * scroll-to-top button after the fifth item and a load-more callback near the end of the list.
 */
public class CustomRecyclerView extends FrameLayout {

    public interface LoadMoreListener {
        void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
    }

    enum LayoutManagerType {
        LINEAR, GRID, STAGGERED_GRID
    }

    /**
     * Package-private, like the fields below, so the helpers built with this view can reach them.
     */
    RecyclerView recycler;
    SwipeRefreshLayout refreshLayout;
    View progressView;
    View emptyView;
    /**
     * 0 leaves the empty view alone; otherwise it shows while the adapter is empty.
     */
    int emptyMode;
    View scrollToTopView;
    boolean loadingMore;
    LoadMoreListener loadMoreListener;
    RecyclerView.OnScrollListener scrollListener;
    LayoutManagerType layoutManagerType;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this view, so findViewById below finds the inflated children; the layout
        // must contain every id used here, or the setOnClickListener call throws a
        // NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.view_custom_recycler, this, true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.custom_refresh_layout);
        recycler = (RecyclerView) findViewById(R.id.custom_recycler);
        progressView = findViewById(R.id.custom_progress);
        emptyView = findViewById(R.id.custom_empty);
        scrollToTopView = findViewById(R.id.custom_scroll_top);
        scrollToTopView.setOnClickListener(new ScrollToTopClickListener(this));
        recycler.addOnScrollListener(new RecyclerScrollListener(this));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
        // Registered after the adapter is attached; a null adapter throws here, so one must always
        // be passed.
        adapter.registerAdapterDataObserver(new RecyclerDataObserver(this));
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setColorSchemeResources(int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setupMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * The largest of the positions.
     */
    int findLastPosition(int[] positions) {
        // The array must hold at least one position, or this throws; for {4, 9, 7} the loop
        // returns 9.
        int max = positions[0];
        for (int position : positions) {
            if (position > max) {
                max = position;
            }
        }
        return max;
    }
}
