/*
 * Watches the adapter of the custom recycler view and, on every kind of data change, resets its
 * loading indicators and updates the empty view.
 */
package com.alsavo.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
    final CustomRecyclerView recyclerView;

    RecyclerDataObserver(CustomRecyclerView view) {
        recyclerView = view;
    }

    private void update() {
        // Hiding progress, clearing loadingMore and stopping the refresh spinner here ends a load
        // started by the scroll listener, which sets loadingMore and makes no further requests
        // until it is cleared.
        recyclerView.progressView.setVisibility(View.GONE);
        recyclerView.loadingMore = false;
        recyclerView.refreshLayout.setRefreshing(false);
        // With emptyMode 0 the empty view is left alone; otherwise it is visible exactly when the
        // adapter has no items.
        if (recyclerView.recycler.getAdapter().getItemCount() == 0 && recyclerView.emptyMode != 0) {
            recyclerView.emptyView.setVisibility(View.VISIBLE);
        } else if (recyclerView.emptyMode != 0) {
            recyclerView.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChanged() {
        super.onChanged();
        update();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        update();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        update();
    }
}
