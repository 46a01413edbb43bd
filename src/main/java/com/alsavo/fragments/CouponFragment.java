/*
 * Shows coupons parsed from JSON in a list. onCreateView inflates the layout and binds a
 * CouponAdapter to couponList. loadCoupons turns each array object into a CouponItem tagged with
 * the caller's type, appends it and refreshes the adapter. It uses the views, so it must be called
 * after onCreateView. Each call appends to the list and nothing here clears it, so loading the
 * same array twice shows each coupon twice.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alsavo.R;
import com.alsavo.adapter.CouponAdapter;
import com.alsavo.model.CouponItem;
import com.alsavo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponFragment extends Fragment {
	
	/**
	 * Shared with the adapter, which reads this same list, so every change is followed by
	 * notifyDataSetChanged.
	 */
	private List<CouponItem> couponList = new ArrayList<CouponItem>();

	private ListView mListView;
	private CouponAdapter adapter;
	private RelativeLayout coverLayout;
	
	private void initViews(View mView) {
		mListView = (ListView) mView.findViewById(R.id.list_view);
		adapter = new CouponAdapter(getActivity(), couponList);
		mListView.setAdapter(adapter);
		coverLayout = (RelativeLayout) mView.findViewById(R.id.cover_layout);
	}

	public void loadCoupons(JSONArray array, int type) {
		Logger.d("initData() : array.length() = " + array.length());
		// The cover is hidden only for a non-empty array; an empty one leaves it as it was.
		if(array.length() > 0)
			coverLayout.setVisibility(View.GONE);
		try {
			for (int i = 0; i < array.length(); ++i){
				JSONObject detailObject = array.getJSONObject(i);

				CouponItem item = new CouponItem();
				item.type = type;
				// getString throws when a key is missing, which ends the loop and jumps to the
				// catch.
				item.url = detailObject.getString("appPromotionUrl");	
				item.price = detailObject.getString("discountAmountStr");
				item.couponName = detailObject.getString("couponName");
				item.descText = detailObject.getString("descStr");
				item.timeText = detailObject.getString("timeStr");
				item.description = detailObject.getString("description");
				couponList.add(item);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Logger.d("initData() : exception = " + e);
			// The coupons read before the bad one are in the list already.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View titleView = inflater.inflate(R.layout.coupon_fragment, container, false);
        initViews(titleView);
        return titleView;
    }
	
}
