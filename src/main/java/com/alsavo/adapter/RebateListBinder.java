/*
 * Binds rows of the rebate order list. createRow inflates the row layout and wraps it in a holder
 * that looks up its six text views once. bindRow fills those views from the item at the given
 * position of the adapter's list and attaches the row's click data.
 */
package com.alsavo.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.RebateListItem;

/**
 * Rows of the rebate order list. A row click sends the host the row view (R.id.rl_rebate_item)
 * with the order number under "orderNum".
 */
public class RebateListBinder extends in.srain.cube.views.ptr.a.RowDelegate<RebateListBinder.RebateViewHolder> {

    public RebateListBinder(in.srain.cube.views.ptr.b.DelegateAdapter dataSource, in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener host) {
        // Both the data source and the click host are kept by the base class, which bindRow then
        // uses through adapter and bindClick.
        super(dataSource, host);
    }

    @Override
    public RebateViewHolder createRow(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rebate_list, parent, false);
        return new RebateViewHolder(view);
    }

    @Override
    public void bindRow(RebateViewHolder holder, int position) {
        // The cast requires every entry in the list to be a RebateListItem; any other type throws
        // ClassCastException here.
        RebateListItem item = (RebateListItem) adapter.getItems().get(position);
        holder.dateView.setText(item.getOrderCreateDate());
        holder.orderNumView.setText(item.getOrderNum());
        holder.platformView.setText(item.getPlatformName());
        holder.productView.setText(item.getProductName());
        holder.statusView.setText(item.getRebateStatusName());
        holder.rebateView.setText(item.getRebateSuperBZ());

        // A new bundle is built on every bind, so a recycled holder reports the order number of
        // the row it now shows rather than an earlier one.
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", item.getOrderNum());
        bindClick(bundle, holder.itemView);
    }

    public static class RebateViewHolder extends in.srain.cube.views.ptr.e.BaseViewHolder {
        TextView dateView;
        TextView orderNumView;
        TextView platformView;
        TextView productView;
        TextView statusView;
        TextView rebateView;

        public RebateViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder, so later binds only set text and don't search
            // the tree again.
            dateView = (TextView) itemView.findViewById(R.id.rebate_item_date);
            orderNumView = (TextView) itemView.findViewById(R.id.rebate_item_order_num);
            platformView = (TextView) itemView.findViewById(R.id.rebate_item_platform);
            productView = (TextView) itemView.findViewById(R.id.rebate_item_product);
            statusView = (TextView) itemView.findViewById(R.id.rebate_item_status);
            rebateView = (TextView) itemView.findViewById(R.id.rebate_item_rebate);
        }
    }
}
