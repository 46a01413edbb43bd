/*
 * Creates and fills rows for a list of ColectionItem entries. createRow inflates the row layout
 * into a CollectionViewHolder; bindRow casts the holder and calls bindViewHolder, which fills
 * title, description and thumbnail from the item at that position and attaches an
 * ItemDeleteHandler and an ItemClickHandler. Those handlers forward taps, with the position
 * captured at bind time, to the listener field.
 */
package com.alsavo.fragments.news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.ColectionItem;
import com.facebook.drawee.view.SimpleDraweeView;

public class CollectionAdapter extends in.srain.cube.views.ptr.a.RowDelegate {

    /**
     * May stay null, in which case both handlers ignore taps.
     */
    public ItemActionListener listener ;

    public CollectionAdapter(in.srain.cube.views.ptr.b.DelegateAdapter dataSource, in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener itemClickListener) {
        super(dataSource, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder createRow(ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // without being added to it here.
        return new CollectionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_collection_binder, parent, false));
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindRow(Object holder, int position) {
        // The cast relies on createRow(ViewGroup) always creating a CollectionViewHolder.
        bindViewHolder((RecyclerView.ViewHolder) holder,position);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The inherited data source must hold ColectionItem entries, or this cast fails.
        ColectionItem item = (ColectionItem) adapter.getItems().get(position);
        ((CollectionViewHolder)holder).titleView.setText(item.getTitle());
        ((CollectionViewHolder)holder).descriptionView.setText(item.getSeo_description());
        // Loads the item's thumbnail into the row's image view.
        ImageLoader2.getInstance().loaderImage(((CollectionViewHolder)holder).thumbnailView,item.getThumbnail());
        ((CollectionViewHolder)holder).deleteView.setOnClickListener(new ItemDeleteHandler(this,position));
        ((CollectionViewHolder)holder).view.setOnClickListener(new ItemClickHandler(this,position));
    }

    /**
     * Looks up each row's views once by id so binding does not search the layout again.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public SimpleDraweeView thumbnailView;
        public TextView titleView;
        public TextView descriptionView;
        public ImageView deleteView;

        CollectionViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            this.thumbnailView = (SimpleDraweeView) itemView.findViewById(R.id.iv_find_img);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_find_title);
            this.descriptionView = (TextView) itemView.findViewById(R.id.tv_find_desc);
            this.deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * Both callbacks get the clicked view and the position the row had when it was bound.
     */
    public interface ItemActionListener{
        public void onItemDelete(View view,int position);

        public void onItemClick(View view, int position);
    }
}
