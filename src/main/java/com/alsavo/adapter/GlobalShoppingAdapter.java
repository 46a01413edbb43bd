/*
 * RecyclerView adapter for the home page's global goods cards, fed page by page through addItems
 * and emptied by clearItems. Each bind copies a GlobalGoodsItem's title, sale price and image URL
 * into a row inflated from adapter_global_shopping.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.commonmodule.respones_module.GlobalGoodsItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Global goods cards of the home page (two per row): picture, title and sale price. Pages are
 * appended with addItems.
 */
public class GlobalShoppingAdapter extends RecyclerView.Adapter<GlobalShoppingAdapter.GoodsViewHolder> {

    private Context context;
    /**
     * Final, so the list is only changed in place; items are copied from each page passed in.
     */
    private final List<GlobalGoodsItem> items = new ArrayList<>();

    public GlobalShoppingAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<GlobalGoodsItem> newItems) {
        // A null or empty page changes nothing and sends no notification.
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        // New rows go after the current ones: with 10 items and a page of 5, rows 10 to 14 are
        // reported as inserted, so the existing rows are not rebound.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Removing everything needs a full refresh rather than a range notification.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_global_shopping, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        GlobalGoodsItem item = items.get(position);
        holder.titleView.setText(item.title);
        // salePrice is shown as given, with no currency or number formatting.
        holder.priceView.setText(item.salePrice);
        ImageLoader2.getInstance().loaderImage(holder.imageView, item.img);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView priceView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_goods_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
