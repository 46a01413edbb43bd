/*
 * Row delegate that inflates and binds one kind of list row: a thumbnail, title, description and
 * view count for a FindListItem taken by position from the delegate adapter's items. Each bind
 * attaches fresh listeners that forward delete taps and row taps, with the bound position, to the
 * single OnItemActionListener set through setItemClickListener.
 */
package com.alsavo.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.FindListItem;
import com.facebook.drawee.view.SimpleDraweeView;

public class FindChildAdapter extends in.srain.cube.views.ptr.a.RowDelegate {



    public FindChildAdapter(in.srain.cube.views.ptr.b.DelegateAdapter onLoadMoreListener, in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener onPageChangeListener) {
        super(onLoadMoreListener, onPageChangeListener);
    }

    @Override
    public RecyclerView.ViewHolder createRow(ViewGroup parent) {
        return new FindChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_find_child, parent, false));
    }

    /**
     * Read by FindDeleteClickListener and FindItemClickListener at tap time, so it can be set or
     * replaced after rows are bound; while it is null, taps do nothing.
     */
    public OnItemActionListener itemClickListener;

    public void setItemClickListener(OnItemActionListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void bindRow(Object o, int i) {
        // The row object passed in must be a RecyclerView.ViewHolder created by createRow.
        bindViewHolder((RecyclerView.ViewHolder) o, i);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int positon) {
        // The cast requires the item at this position to be a FindListItem. The position is copied
        // into both listeners now, so a tap reports the index from the latest bind.
        FindListItem item = (FindListItem) adapter.getItems().get(positon);
        ((FindChildViewHolder) holder).titleView.setText(item.getTitle());
        ((FindChildViewHolder) holder).descView.setText(item.getSeo_description());
        ((FindChildViewHolder) holder).viewNumView.setText(item.getViewNum());
        Log.d("[FindChildBinder]", "bindViewHolder() : viewnum = " + item.getViewNum() + ", title = " + item.getTitle());
        ImageLoader2.getInstance().loaderImage(((FindChildViewHolder) holder).thumbView, item.getThumbnail());
        ((FindChildViewHolder) holder).deleteView.setOnClickListener(new FindDeleteClickListener(this,positon));
        ((FindChildViewHolder) holder).view.setOnClickListener(new FindItemClickListener(this,positon));
    }
    public class FindChildViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView thumbView;
        public TextView titleView;
        public TextView descView;
        public ImageView deleteView;
        public View view;
        public TextView viewNumView;
        FindChildViewHolder(View view) {
            super(view);
            this.view = view;
            thumbView = (SimpleDraweeView) view.findViewById(R.id.iv_find_img);
            titleView = (TextView) view.findViewById(R.id.tv_find_title);
            descView = (TextView) view.findViewById(R.id.tv_find_desc);
            deleteView = (ImageView) view.findViewById(R.id.iv_del);
            viewNumView = (TextView) view.findViewById(R.id.view_num_txt);
        }
    }




    /**
     * Callback for row actions; index is the position the row had when it was last bound.
     */
    public interface OnItemActionListener {
        void onDeleteClick(View view, int index);
        void onItemClick(View view, int index);
    }

}
