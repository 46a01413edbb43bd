/*
 * Finds the views of the rebate order details layout once from a root view and keeps them in
 * public fields, so the page can fill in the amounts, order numbers, mall, goods name, purchase
 * way and status without searching again.
 */
package com.alsavo.adapter;

import android.view.View;
import android.widget.TextView;

import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;

/**
 * The views of the rebate order details page (fragment_rebate_details).
 */
public class OrderViewHolder {

    public TextView rebateMoneyView;
    public TextView rebateTxtView;
    public TextView rebateStatusView;
    public TextView orderNumberView;
    public TextView mallView;
    public TextView goodsNameView;
    public TextView b5mOrderNumberView;
    public TextView purchaseWayView;
    public View statusImageView;
    public LoadingAnimation loadingAnimation;

    /**
     * Every lookup starts from root, which must contain these ids; findViewById returns null for
     * an id that is absent.
     */
    public OrderViewHolder(View root) {
        rebateMoneyView = (TextView) root.findViewById(R.id.rebate_details_money);
        rebateTxtView = (TextView) root.findViewById(R.id.rebate_details_txt);
        rebateStatusView = (TextView) root.findViewById(R.id.rebate_details_status);
        orderNumberView = (TextView) root.findViewById(R.id.rebate_details_order_number);
        mallView = (TextView) root.findViewById(R.id.rebate_details_mall);
        goodsNameView = (TextView) root.findViewById(R.id.rebate_details_goods_name);
        b5mOrderNumberView = (TextView) root.findViewById(R.id.rebate_details_b5m_order_number);
        purchaseWayView = (TextView) root.findViewById(R.id.rebate_details_purchase_way);
        // The status image is kept as a plain View, so no image-specific calls are available
        // through this field.
        statusImageView = root.findViewById(R.id.rebate_details_status_image);
        loadingAnimation = (LoadingAnimation) root.findViewById(R.id.loadingAnimaition);
    }
}
