/*
 * RecyclerView adapter for the overseas store cards of the home page. setData swaps in a whole
 * list and refreshes. Each bind writes a ResponseItem's title and subtitle and loads its thumbnail
 * into a row inflated from adapter_new_home.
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
import com.alsavo.modem.overseabuy.responsemoudle.ResponseItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Overseas store cards of the home page: thumbnail, title and subtitle.
 */
public class NewHomeAdapter extends RecyclerView.Adapter<NewHomeAdapter.StoreViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private List<ResponseItem> items = new ArrayList<>();

    public NewHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear at
     * the next refresh or bind. A null list shows as empty.
     */
    public void setData(List<ResponseItem> data) {
        items = (data != null) ? data : new ArrayList<ResponseItem>();
        notifyDataSetChanged();
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_new_home, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        ResponseItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.subtitle);
        // The thumbnail is loaded on every bind, so a recycled row gets the image of its new item.
        ImageLoader2.getInstance().loaderImage(holder.thumbView, item.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView thumbView;
        TextView titleView;
        TextView subtitleView;

        /**
         * The three views are found once here and reused on every bind.
         */
        StoreViewHolder(View itemView) {
            super(itemView);
            thumbView = (SimpleDraweeView) itemView.findViewById(R.id.iv_store_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_store_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_store_subtitle);
        }
    }
}
