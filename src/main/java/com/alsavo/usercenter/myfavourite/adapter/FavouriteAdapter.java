/*
 * Shows favourite goods as swipeable rows. setData installs the list and onCreateViewHolder pairs
 * a background menu layout with a content layout. onBindViewHolder fills each row and attaches
 * delete and open listeners, each holding the item and the position it was bound at. Delete
 * requests go to the presenter, and removeItem then drops the row locally.
 */
package com.alsavo.usercenter.myfavourite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.messagecenter.common.ImageLoader;
import com.alsavo.R;
import com.alsavo.usercenter.myfavourite.model.responsemodel.GoodsModel;
import com.alsavo.usercenter.myfavourite.b.FavouriteModel;
import com.alsavo.views.SwipeItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first non-null setData, and getItemCount counts null as zero. The caller's
     * list is kept by reference, so removeItem changes that same list.
     */
    private List<GoodsModel> goodsList;
    /**
     * Package-private because FavouriteDeleteListener reads it directly to send delete requests.
     */
    FavouriteModel presenter;

    public FavouriteAdapter(FavouriteModel presenter) {
        this.presenter = presenter;
    }

    /**
     * Needs a list from setData and 0 <= position < size. The range notice makes later rows rebind
     * so their listeners pick up shifted positions: removing row 1 of 4 leaves 3 rows, and rows
     * from 1 on are rebound.
     */
    public void removeItem(int position) {
        this.goodsList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return this.goodsList == null ? 0 : this.goodsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsModel model = this.goodsList.get(position);
        // RecyclerView holds the holder that getHolder returned, so the SwipeItemDecoration
        // wrapper is recovered from it before its views are used.
        FavouriteViewHolder viewHolder = (FavouriteViewHolder) SwipeItemDecoration.fromHolder(holder);
        ImageLoader.getInstance().loaderImage(viewHolder.imageView, model.picUrl);
        viewHolder.titleView.setText(model.title);
        // The price passes through Float.valueOf and is formatted to two decimals after a fixed
        // label, so 12.5 shows as 12.50. String.format uses the default locale, so the decimal
        // separator can differ.
        viewHolder.priceView.setText("\u6536\u85cf\u4ef7: " + String.format("%.2f", Float.valueOf(model.collectionPrice)));
        viewHolder.sourceView.setText(model.webSite);
        viewHolder.timeView.setText(model.createTime);
        // Both listeners keep this bind-time position, and they only match the row again once a
        // later rebind has happened.
        viewHolder.deleteView.setOnClickListener(new FavouriteDeleteListener(this, model, position));
        viewHolder.frontView.setOnClickListener(new FavouriteItemClickListener(this, model, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so layout params are set by hand: the menu wraps
        // its width (-2) and fills the height (-1), while the content fills both.
        View bgMenu = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_favourite_bgmenu, null);
        bgMenu.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfavourite_item, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The decoration is built here, but RecyclerView receives the holder from getHolder.
        return new FavouriteViewHolder(parent.getContext(), bgMenu, contentView, 2).getHolder();
    }

    /**
     * A null list is ignored and the current rows stay shown.
     */
    public void setData(List<GoodsModel> goods) {
        if (goods != null) {
            this.goodsList = goods;
            notifyDataSetChanged();
        }
    }

    /**
     * Swipe row that pairs a background menu with the content view and keeps the child views that
     * onBindViewHolder fills.
     */
    class FavouriteViewHolder extends SwipeItemDecoration {
        private TextView titleView;
        private TextView priceView;
        private TextView sourceView;
        private TextView timeView;
        private TextView deleteView;
        private SimpleDraweeView imageView;

        public FavouriteViewHolder(Context context, View bgMenu, View contentView, int mode) {
            super(context, bgMenu, contentView, mode);
        }

        /**
         * Looks up the row's text, image and delete views by id once, so binding does no lookups.
         */
        @Override
        public void onContentBound(View view) {
            this.titleView = (TextView) view.findViewById(R.id.tv_goods_name);
            this.priceView = (TextView) view.findViewById(R.id.tv_favourite_price);
            this.sourceView = (TextView) view.findViewById(R.id.tv_goods_source);
            this.timeView = (TextView) view.findViewById(R.id.tv_create_time);
            this.imageView = (SimpleDraweeView) view.findViewById(R.id.iv_myfavourite_pic);
            this.deleteView = (TextView) view.findViewById(R.id.delete);
        }
    }
}
