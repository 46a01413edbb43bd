/*
 * Lists browsing history as plain rows. setData installs the list and onCreateViewHolder inflates
 * a history row. onBindViewHolder shows the product image, name, source site and view date and
 * attaches a click listener holding the item and its bound position. removeItem drops a row
 * locally and rebinds the rows after it.
 */
package com.alsavo.usercenter.myfavourite.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.messagecenter.common.ImageLoader;
import com.alsavo.R;
import com.alsavo.usercenter.myfavourite.model.responsemodel.HistoryModel;
import com.alsavo.usercenter.myfavourite.b.FavouriteModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first non-null setData, and getItemCount counts null as zero. The list is
     * held by reference, not copied.
     */
    private List<HistoryModel> historyList;
    private Map<String, String> map = new HashMap<>();
    private FavouriteModel presenter;

    /**
     * Looks up its child views once in the constructor and reuses them each time the row is
     * rebound.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView sourceView;
        private SimpleDraweeView imageView;
        private TextView timeView;
        private TextView titleView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public void bindViews(View view) {
            this.titleView = (TextView) view.findViewById(R.id.tv_goods_name);
            this.sourceView = (TextView) view.findViewById(R.id.tv_goods_source);
            this.timeView = (TextView) view.findViewById(R.id.tv_create_time);
            this.imageView = (SimpleDraweeView) view.findViewById(R.id.iv_myfavourite_pic);
        }
    }

    public HistoryAdapter(FavouriteModel presenter) {
        this.presenter = presenter;
    }

    /**
     * Needs a list from setData and a valid index. Deleting row 0 of 3 leaves 2 rows, and the
     * range notice rebinds them so their listeners carry positions 0 and 1.
     */
    public void removeItem(int position) {
        this.historyList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return this.historyList == null ? 0 : this.historyList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryModel model = this.historyList.get(position);
        // A direct cast works here because onCreateViewHolder creates nothing but
        // HistoryViewHolder.
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        ImageLoader.getInstance().loaderImage(viewHolder.imageView, model.cf_product_image_url);
        viewHolder.titleView.setText(model.cf_product_name);
        viewHolder.sourceView.setText(model.cf_source_website);
        viewHolder.timeView.setText(model.cf_view_date);
        holder.itemView.setOnClickListener(new HistoryItemClickListener(this, model, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so the layout's own
        // params apply and RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myhistory_item, parent, false);
        return new HistoryViewHolder(itemView);
    }

    /**
     * A null list is ignored and the current rows stay shown.
     */
    public void setData(List<HistoryModel> historyDatas) {
        if (historyDatas != null) {
            this.historyList = historyDatas;
            notifyDataSetChanged();
        }
    }
}
