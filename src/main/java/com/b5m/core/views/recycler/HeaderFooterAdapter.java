/*
 * Base adapter that shows header views, then the subclass's inner items, then an optional footer
 * view. It shows a single empty-view row instead when the subclass has no items and an empty view
 * is set. Subclasses supply the inner count, holder creation and binding, and receive positions
 * with the header count subtracted. Header, footer and empty rows use fixed types 1000, 2000 and
 * 3000, so inner types must avoid those values.
 */
package com.b5m.core.views.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private View emptyView;

  private View headerView;
  private List<View> headerViews = new ArrayList<View>();

  private View footerView;

  protected int getHeaderCount() {
    return headerViews.size();
  }

  private int getFooterCount() {
    return footerView == null ? 0 : 1;
  }

  /**
   * For example, with 2 headers, adapter position 3 is inner position 1.
   */
  public int getInnerPosition(int adapterPosition) {
    return adapterPosition - getHeaderCount();
  }

  /**
   * Every inner item gets type 0 unless a subclass overrides this.
   */
  public int getInnerItemViewType(int innerPosition) {
    return 0;
  }

  @Override
  public int getItemCount() {
    int itemCount = getInnerItemCount();
    // The empty view replaces headers and footer as well, so 0 items with an empty view counts as
    // 1 row.
    if (itemCount == 0 && emptyView != null) {
      return 1;
    }
    return itemCount + getHeaderCount() + getFooterCount();
  }

  // view types: 1000 header, 2000 footer, 3000 empty view
  @Override
  public int getItemViewType(int position) {
    if (getInnerItemCount() == 0 && emptyView != null) {
      return 3000;
    } else {
      if (position < getHeaderCount()) {
        // Stores the header for this position, which onCreateViewHolder wraps when it is asked for
        // type 1000.
        headerView = headerViews.get(position);
        return 1000;
      } else if (position >= (getHeaderCount() + getInnerItemCount())) {
        return 2000;
      } else {
        return getInnerItemViewType(getInnerPosition(position));
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder instanceof HeaderViewHolder) {
      return;
    } else if (viewHolder instanceof FooterViewHolder) {
      return;
    } else if (viewHolder instanceof EmptyViewHolder) {
      return;
    }
    // Only inner holders reach the subclass, with the header count subtracted from their
    // position.
    bindInnerViewHolder(viewHolder, getInnerPosition(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    if (viewType == 1000) {
      return new HeaderViewHolder(headerView);
    } else if (viewType == 2000) {
      return new FooterViewHolder(footerView);
    } else if (viewType == 3000) {
      return new EmptyViewHolder(emptyView);
    } else {
      return createInnerViewHolder(viewGroup, viewType);
    }
  }

  /**
   * The position passed in is already an inner position.
   */
  public abstract void bindInnerViewHolder(RecyclerView.ViewHolder viewHolder, int position);

  public abstract RecyclerView.ViewHolder createInnerViewHolder(ViewGroup viewGroup, int viewType);

  /**
   * Counts only the subclass's own items, with no header, footer or empty rows.
   */
  public abstract int getInnerItemCount();

  /**
   * These three holder classes only mark rows that onBindViewHolder skips; each wraps the view it
   * was given.
   */
  class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
      super(itemView);
    }
  }

  class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
      super(itemView);
    }
  }

  class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }
}
