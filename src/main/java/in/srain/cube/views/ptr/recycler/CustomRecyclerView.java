/*
 * Wraps a RecyclerView in a SwipeRefreshLayout subclass and, when one is set, an empty view
 * layered above both, keeping the adapter's load-more footer and the empty view in step with the
 * data count. Every data notification from the adapter clears the loading flag, marks data as
 * loaded and posts one updateViews(), which works out again whether the footer shows. Each scroll
 * checks whether the footer row is visible and, if no load is pending, asks the listener once for
 * the next page. That flag clears again on the next data change or in PtrFrame.finishLoading(). A
 * pull-down goes to the listener's onRefresh().
 */
package in.srain.cube.views.ptr.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A RecyclerView in a pull-down refresh container, with an optional empty view and a load-more
 * row. Pulling down calls the listener's onRefresh(); scrolling to the load-more row calls
 * onLoadMore(items, last visible position). getPtrFrameLayout().finishLoading() ends a refresh
 * or load.
 */
public class CustomRecyclerView extends FrameLayout {

    /**
     * onLoadMore(itemsCount, maxLastVisiblePosition) loads the next page; onRefresh() reloads
     * from the start.
     */
    public interface PagingListener {
        void onLoadMore(int itemsCount, int maxLastVisiblePosition);

        void onRefresh();
    }

    private final PtrFrame ptrFrame;
    private final RecyclerView recyclerView;
    private View emptyView;
    private in.srain.cube.views.ptr.b.DelegateAdapter adapter;
    private PagingListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private boolean dataLoaded;
    /**
     * MAX_VALUE means no item-count limit: once load-more is enabled, the footer shows for any
     * non-empty list.
     */
    private int showLoadMoreItemNum = Integer.MAX_VALUE;

    /**
     * Only whole changes, inserts and removals end a load here; range changes and moves leave the
     * flags as they are.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateViews();
        }
    };

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Given this view so that finishLoading() can clear the loading flag.
        ptrFrame = new PtrFrame(context, this);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ptrFrame.addView(recyclerView);
        addView(ptrFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With no listener the spinner is stopped at once, so a pull does not leave it turning.
        ptrFrame.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadMoreListener != null) {
                    loadMoreListener.onRefresh();
                } else {
                    ptrFrame.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(in.srain.cube.views.ptr.b.DelegateAdapter adapter) {
        // Stops the old adapter's notifications from reaching this view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateViews();
    }

    /**
     * Turns on the load-more row.
     */
    public void enableLoadMore() {
        loadMoreEnabled = true;
        updateViews();
    }

    /**
     * The load-more row shows while the list holds fewer items than this.
     */
    public void setShowLoadMoreItemNum(int num) {
        showLoadMoreItemNum = num;
        // A new limit also drops a pending load, so the footer can trigger again.
        loadingMore = false;
        updateViews();
    }

    /**
     * The layout shown while the list is empty; 0 shows none.
     */
    public void setEmptyLayoutView(int layoutRes) {
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        if (layoutRes != 0) {
            // Inflated against this frame to get its layout params, then added after the refresh
            // container so it draws above the list.
            emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            emptyView.setVisibility(GONE);
            addView(emptyView);
        }
        updateViews();
    }

    public void setOnLoadMoreListener(PagingListener listener) {
        this.loadMoreListener = listener;
    }

    public PtrFrame getPtrFrameLayout() {
        return ptrFrame;
    }

    private void onDataChanged() {
        loadingMore = false;
        // The footer's own insert or removal by setLoadMoreShown() also arrives here. It too
        // clears the flag and posts one more update, and that update finds the footer already as
        // wanted and stops.
        dataLoaded = true;
        // The footer row is changed after the current notification has been handled.
        removeCallbacks(updateRunnable);
        // Removing first merges a burst of notifications into one pending update.
        post(updateRunnable);
    }

    private void updateViews() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getDataCount();
        // With a limit of 20, ten items show the footer and twenty hide it. An empty list never
        // shows it, so the footer and the empty view never appear together.
        adapter.setLoadMoreShown(loadMoreEnabled && count > 0 && count < showLoadMoreItemNum);
        if (emptyView != null) {
            // Shown only once data has come in, so it does not cover the first load.
            emptyView.setVisibility(dataLoaded && count == 0 ? VISIBLE : GONE);
        }
    }

    private void checkLoadMore() {
        // A pending load, a missing listener or a hidden footer leaves nothing to ask for.
        if (adapter == null || loadMoreListener == null || loadingMore || !adapter.isLoadMoreShown()) {
            return;
        }
        int lastVisible = findLastVisiblePosition(recyclerView.getLayoutManager());
        // The footer is the last row: ten items plus the footer make 11 rows, so a last visible
        // position of 10 calls onLoadMore(10, 10).
        if (lastVisible >= adapter.getItemCount() - 1) {
            // Set before the call so that scroll events during the load do not ask again.
            loadingMore = true;
            loadMoreListener.onLoadMore(adapter.getDataCount(), lastVisible);
        }
    }

    /**
     * Returns -1 for no layout manager, an unknown type or nothing visible. A shown footer means
     * at least two rows, so -1 never triggers a load.
     */
    private static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one position per span and the largest counts, so [7, 9]
            // gives 9.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }

    /**
     * The pull-down container; finishLoading() ends the refresh or load in progress.
     */
    public static class PtrFrame extends SwipeRefreshLayout {

        private final CustomRecyclerView owner;

        PtrFrame(Context context, CustomRecyclerView owner) {
            super(context);
            this.owner = owner;
        }

        /**
         * Also clears loadingMore, so after a load that added nothing, another scroll to the
         * footer can ask again.
         */
        public void finishLoading() {
            setRefreshing(false);
            owner.loadingMore = false;
        }
    }
}
