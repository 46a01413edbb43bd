/*
 * A RecyclerView adapter base that wraps the data rows a subclass supplies with an optional header
 * view before them, an optional footer view after them, and an optional empty view that is shown
 * alone when there is no data. getItemViewType maps each position to type 0 (header), 1 (footer),
 * 2 (data) or 3 (empty). onCreateViewHolder and onBindViewHolder route through
 * createItemViewHolder and bindViewHolder: these wrap the fixed views in FixedViewHolder and hand
 * only data rows, re-indexed past the header, to the subclass. Attaching to a grid installs a span
 * lookup, and attaching a holder to the window makes header and footer full-span in staggered
 * grids.
 */
package com.alsavo.views.support;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter {

    /**
     * The fixed views are read on every count and type query, so assigning or clearing one shifts
     * positions on the next layout pass.
     */
    public View headerView;
    public View footerView;
    public View emptyView;

    protected abstract HeaderFooterViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindDataViewHolder(HeaderFooterViewHolder holder, int position);

    protected abstract int getDataCount();

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }


    /**
     * Types 0, 1 and 3 get a FixedViewHolder around the matching view; any other type, or a fixed
     * type whose view is null, goes to createDataViewHolder.
     */
    public HeaderFooterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0 && headerView != null) {
            return new FixedViewHolder(headerView);

        } else if (viewType == 1 && footerView != null) {
            return new FixedViewHolder(footerView);
        } else if (viewType == 3 && emptyView != null) {
            return new FixedViewHolder(emptyView);
        }

        return createDataViewHolder(parent, viewType);
    }

    public void bindViewHolder(HeaderFooterViewHolder holder, int position) {
        // When the empty view stands in for the data, position 0 is that view and there is nothing
        // to bind.
        if (getDataCount() == 0 && emptyView != null) {
            if (position == 0) {
                return;
            }
        }
        if (headerView != null) {
            if (position == 0) {
                return;
            }
        }
        if (footerView != null) {
            if (position == getItemCount() - 1) {
                return;
            }
        }

        // Shifts past the header so the subclass sees data indices from 0; with a header, adapter
        // position 3 binds data index 2.
        if (headerView != null) {
            position -= 1;
        }

        bindDataViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        int itemCount = getDataCount();


        // With no data and an empty view there is exactly one row and no header or footer. With no
        // data and no empty view, the count is just header plus footer.
        if (itemCount == 0 && emptyView != null) {
            itemCount = 1;
        } else {

            if (headerView != null) {
                itemCount += 1;
            }
            if (footerView != null) {
                itemCount += 1;
            }

        }
        return itemCount;
    }

    // view types: 0 header, 1 footer, 2 data item, 3 empty view
    @Override
    public int getItemViewType(int position) {

        int itemCount = getDataCount();
        if (itemCount == 0 && emptyView != null) {
            return 3;
        }

        // Footer positions start right after the data. With a header and 5 data rows, 0 is the
        // header, 1 to 5 are data and 6 is the footer.
        if (position < getHeaderCount()) {
            return 0;
        } else if (position >= itemCount + getHeaderCount()) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


        // The layout manager is read once, here at attach time.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            glm.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(this, glm));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HeaderFooterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void applyFullSpan(HeaderFooterViewHolder holder) {
        // The base window-attach hook is called here because the override below delegates to this
        // method instead of calling super.
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            int position = holder.getLayoutPosition();
            // The type is taken from the holder's layout position.
            if (getItemViewType(position) == 0 || getItemViewType(position) == 1) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        applyFullSpan((HeaderFooterViewHolder) holder);
    }

    /**
     * Every holder this adapter returns must extend this class, since onBindViewHolder and
     * onViewAttachedToWindow cast to it.
     */
    public abstract class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);

        }

    }

    protected class FixedViewHolder extends HeaderFooterViewHolder {
        public FixedViewHolder(View itemView) {
            super(itemView);

        }
    }

}
