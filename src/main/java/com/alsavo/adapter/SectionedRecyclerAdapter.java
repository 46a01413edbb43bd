/*
 * Base RecyclerView adapter that lays rows out as headers, then body rows, then footers, with
 * subclasses supplying the counts, view types and holders for each section. getItemCount caches
 * the three counts. getItemViewType and onBindViewHolder split positions using those cached
 * values, so they rely on getItemCount having run since the counts last changed. Section view
 * types are offset into separate bands: headers 0–99, footers 100–199, body 200–299.
 */
package com.alsavo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private int headerCount;
  private int bodyCount;
  private int footerCount;

  private final int TYPE_HEADER = 0;
  private final int TYPE_FOOTER = 100;
  private final int TYPE_BODY = 200;
  /**
   * Each section's own view types must lie between 0 and MAX_VIEWTYPE - 1 so the bands cannot
   * overlap; validateViewType throws otherwise.
   */
  private static final int MAX_VIEWTYPE = 100;

  // VALIDATION

  private int validateViewType(int viewType) {
    if (viewType < 0 || viewType >= MAX_VIEWTYPE)
      throw new IllegalStateException("viewType must be between 0 and " + MAX_VIEWTYPE);
    return viewType;
  }

  // HEADER

  protected abstract int getHeaderCount();

  protected int getHeaderViewType(int position) {
    return 0;
  }

  protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

  protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

  // FOOTER

  protected abstract int getFooterCount();

  protected int getFooterViewType(int position) {
    return 0;
  }

  protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

  protected abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

  // BODY

  protected abstract int getBodyCount();

  protected int getBodyViewType(int position) {
    return 0;
  }

  protected abstract RecyclerView.ViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType);

  protected abstract void onBindBodyViewHolder(RecyclerView.ViewHolder holder, int position);

  // ADAPTER

  @Override
  public final int getItemCount() {
    headerCount = getHeaderCount();
    bodyCount = getBodyCount();
    footerCount = getFooterCount();
    return headerCount + bodyCount + footerCount;
  }

  @Override
  public final int getItemViewType(int position) {

    // Example with one header, three body rows and one footer: position 0 gives type 0, positions
    // 1 to 3 give 200 with body indexes 0 to 2, and position 4 gives 100 with footer index 0. With
    // no body rows, every position past the headers is treated as footer.
    if (headerCount > 0 && position < headerCount) {
      // header
      return TYPE_HEADER + validateViewType(getHeaderViewType(position));
    } else if (bodyCount > 0 && (position - headerCount) < bodyCount) {
      // body
      return TYPE_BODY + validateViewType(getBodyViewType(position - headerCount));
    } else {
      // footer
      return TYPE_FOOTER + validateViewType(getFooterViewType(position - headerCount - bodyCount));
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (headerCount > 0 && position < headerCount) {
      // header
      onBindHeaderViewHolder(holder, position);
    } else if (bodyCount > 0 && (position - headerCount) < bodyCount) {
      // body
      onBindBodyViewHolder(holder, position - headerCount);
    } else {
      // footer
      onBindFooterViewHolder(holder, position - headerCount - bodyCount);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder viewHolder;

    // The type is decoded back to its band and passed to the subclass with the offset removed;
    // values outside all three bands throw.
    if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER) {

      // header
      viewHolder = onCreateHeaderViewHolder(parent, viewType - TYPE_HEADER);

    } else if (viewType >= TYPE_FOOTER && viewType < TYPE_BODY) {

      // footer
      viewHolder = onCreateFooterViewHolder(parent, viewType - TYPE_FOOTER);

    } else if (viewType >= TYPE_BODY && viewType < TYPE_BODY + MAX_VIEWTYPE) {

      // body
      viewHolder = onCreateBodyViewHolder(parent, viewType - TYPE_BODY);

    } else {

      // not found
      throw new IllegalStateException();
    }

    return viewHolder;
  }

  // GENERAL METHODS

  public final void insertBodyItems(int positionStart, int itemCount) {
    // Body positions are shifted by the header count, read fresh here: with one header, inserting
    // at body position 5 notifies adapter position 6.
    notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
  }
}
