/*
 * Scroll listener for the custom recycler view: on each scroll it works out the last visible
 * adapter position for the kind of layout manager in use, shows the scroll-to-top button once past
 * the first items, and asks for more data near the end of the list. A load request sets the shared
 * loadingMore flag, which blocks further requests until the data observer clears it on the next
 * adapter change. Both scroll callbacks are also forwarded to the view's own scroll listener.
 */
package com.alsavo.views;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final CustomRecyclerView recyclerView;
    /**
     * Reused buffer for the last visible position in each span, sized once from the span count of
     * the first staggered manager seen.
     */
    private int[] staggeredPositions;

    RecyclerScrollListener(CustomRecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (this.recyclerView.scrollListener != null) {
            this.recyclerView.scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        super.onScrolled(recycler, dx, dy);
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        layoutManager.getChildAt(0);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = -1;
        // The layout manager type is detected on the first scroll and cached on the view; later
        // scrolls reuse the cached value.
        if (this.recyclerView.layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                this.recyclerView.layoutManagerType = CustomRecyclerView.LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                this.recyclerView.layoutManagerType = CustomRecyclerView.LayoutManagerType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                this.recyclerView.layoutManagerType = CustomRecyclerView.LayoutManagerType.STAGGERED_GRID;
            }
        }
        switch (this.recyclerView.layoutManagerType) {
            case LINEAR:
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (staggeredPositions == null) {
                    staggeredPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredPositions);
                // A staggered layout reports one last visible position per span; findLastPosition
                // reduces them to the single position used below.
                lastVisibleItemPosition = this.recyclerView.findLastPosition(staggeredPositions);
                break;
        }

        Log.d("onScrolled1", "visibleItemCount:" + visibleItemCount + ", totalItemCount:" + totalItemCount + ", lastVisibleItemPosition:" + lastVisibleItemPosition);
        // 超过第5项时显示回到顶部按钮
        if (lastVisibleItemPosition > 5) {
            if (!this.recyclerView.scrollToTopView.isShown()) {
                this.recyclerView.scrollToTopView.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.recyclerView.scrollToTopView.isShown()) {
                this.recyclerView.scrollToTopView.setVisibility(View.GONE);
            }
        }

        // Loads when the distance from the last visible position to the end is no more than one
        // screen of items; e.g. 20 items, 6 visible and last visible 15 gives 5 <= 6, so a load
        // starts unless one is already running.
        if ((totalItemCount - lastVisibleItemPosition <= visibleItemCount ||
                (totalItemCount - lastVisibleItemPosition == 0 && totalItemCount > visibleItemCount))
                && !this.recyclerView.loadingMore) {
            Log.d("onScrolled2", "visibleItemCount:" + visibleItemCount +
                    ", totalItemCount:" + totalItemCount + ", lastVisibleItemPosition:" + lastVisibleItemPosition);
            // Set even when no load listener is registered; then only the data observer's next
            // change clears it.
            this.recyclerView.loadingMore = true;
            if (this.recyclerView.loadMoreListener != null) {
                // Passes the adapter's current item count, a fixed 10 and the last visible
                // position.
                this.recyclerView.loadMoreListener.onLoadMore(
                        this.recyclerView.recycler.getAdapter().getItemCount(),
                        10, lastVisibleItemPosition);
            }

        }
        if (this.recyclerView.scrollListener != null) {
            this.recyclerView.scrollListener.onScrolled(recycler, dx, dy);
        }
    }
}
