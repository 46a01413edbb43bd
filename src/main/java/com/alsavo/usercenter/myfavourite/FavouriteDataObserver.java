/*
 * Each adapter change callback, whether a move, a range change, an insert, a removal or a full
 * data-set change, first runs the base handler and then asks the fragment to refresh its empty
 * state. The observer keeps no counts or flags of its own, so the fragment works out emptiness
 * itself on every call.
 */
package com.alsavo.usercenter.myfavourite;

import android.support.v7.widget.RecyclerView;

/**
 * Refreshes the fragment's empty state whenever the adapter data changes.
 */
class FavouriteDataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * The fragment is set once in the constructor, and every callback goes to it.
     */
    final MyFavouriteFragment fragment;

    FavouriteDataObserver(MyFavouriteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        fragment.refreshEmptyState();
    }

    @Override
    public void onItemRangeChanged(int start, int count) {
        super.onItemRangeChanged(start, count);
        fragment.refreshEmptyState();
    }

    @Override
    public void onItemRangeInserted(int start, int count) {
        super.onItemRangeInserted(start, count);
        fragment.refreshEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int start, int count) {
        super.onItemRangeRemoved(start, count);
        fragment.refreshEmptyState();
    }

    @Override
    public void onChanged() {
        super.onChanged();
        fragment.refreshEmptyState();
    }
}
