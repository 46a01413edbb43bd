/*
 * Passes each change event from the inner adapter on to its FooterWrapperAdapter at the same
 * positions, which is valid because the wrapper puts inner items first. A range move is sent on as
 * one notifyItemMoved that carries only the start and target positions.
 */
package com.b5m.core.views.recycler;

import android.support.v7.widget.RecyclerView;

class FooterWrapperObserver extends RecyclerView.AdapterDataObserver {

    final FooterWrapperAdapter wrapper;

    FooterWrapperObserver(FooterWrapperAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // A full change also refreshes the footers, because the wrapper announces a whole-data
        // change.
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        wrapper.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        wrapper.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        wrapper.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        wrapper.notifyItemMoved(fromPosition, toPosition);
    }
}
