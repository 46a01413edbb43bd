/*
 * Shows the rebate details of one order. newInstance stores the order number in the arguments, and
 * loadData reads it back and posts it to user/orderRebateOrigin through a DetailsRequest. That
 * request's parser stores the result in detailsItem and calls fillDetails, which writes into the
 * OrderViewHolder built in doInitViews. A failure only hides the loading animation through
 * DetailsErrorListener, and row clicks are ignored.
 */
package com.alsavo.fragments.ucenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.OrderViewHolder;
import com.alsavo.modem.RebateDetailsItem;

import org.json.JSONObject;

public class RebateDetailsFragment extends BaseFragment implements in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener {
	private com.android.volley.a.RequestBuilder request;
	/**
	 * 订单号
	 */
	private String orderNum;
	OrderViewHolder holder;
	public static BaseFragment newInstance(String orderNum){
		BaseFragment fragment = new RebateDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderNum", orderNum);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public int getLayoutId() {
		return R.layout.fragment_rebate_details;
	}
	@Override
	public void onRowClick(View view, Bundle savedInstanceState) {
		
	}
	RebateDetailsItem detailsItem;

	public void fillDetails(RebateDetailsItem item) {
		item.showDetails();

		// The amount is first written with a leading prefix before the orange font tag; the
		// rebate-done branch below overwrites it without the prefix.
		holder.rebateMoneyView.setText(Html.fromHtml("约<font color='#FF5E00'>" + item.getRebateSuperBZ() + "</font>"));

		if (item.getRebateDone()) {
			holder.statusImageView.setBackgroundResource(R.drawable.rebate_success);
			holder.rebateTxtView.setText("您的订单已成功返利");
			holder.rebateMoneyView.setText(Html.fromHtml("<font color='#FF5E00'>" + item.getRebateSuperBZ() + "</font>"));
		}
		holder.rebateStatusView.setText(Html.fromHtml("<font color='#FF5E00'>" + item.getRebateStatusName() + "</font>"));

		holder.orderNumberView.setText(item.getPlatformOrderNum());
		holder.mallView.setText(Html.fromHtml("<font color='#FF5E00'>" + item.getPlatformName() + "</font>"));
		holder.goodsNameView.setText(item.getProductName());
		holder.b5mOrderNumberView.setText(item.getOrderNum());
		holder.purchaseWayView.setText(item.getBuyWay());
	}
	
	@Override
	public void doInitViews(View root) {
		super.doInitViews(root);
		setTitle("");
		Button leftButton = getLeftButton();
		// fillDetails and DetailsErrorListener both dereference holder, so it has to be set before
		// any response is delivered.
		holder = new OrderViewHolder(root);
		if (leftButton != null) {
			leftButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void loadData() {
		super.loadData();
		orderNum = getArguments().getString("orderNum");
		
		request = new DetailsRequest(this, "user/orderRebateOrigin", new DetailsErrorListener(this));
		try {
			JSONObject object = new JSONObject();
			
			object.put("orderNum", orderNum);
			// The response is cached for ten minutes (10 * 60 * 1000 = 600000 ms); a JSON error
			// while building the body is printed and start() is never reached.
			request.setRequestBody(object).setCacheTime(10 * 60 * 1000L).setRefreshCacheNeeded(false).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
}
