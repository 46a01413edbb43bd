/*
 * Shows a grid of order goods built from the "list" array of a JSON object. onCreateView inflates
 * the layout and, through initViews, binds an OrderGoodsAdapter to goodsList and mHandler.
 * parseData appends one OrderGoodsItem per entry to that same list and notifies the adapter, so it
 * must be called after the view has been created.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alsavo.R;
import com.alsavo.adapter.OrderGoodsAdapter;
import com.alsavo.model.OrderGoodsItem;
import com.alsavo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderGoodsFragment extends Fragment
{
	// UI
  private OrderGoodsAdapter goodsAdapter;
  private GridView goodsGrid;
  private RelativeLayout coverLayout;
  
  // data objects
  Fragment self;
  List<OrderGoodsItem> goodsList = new ArrayList<OrderGoodsItem>();
  
  /* Set view */
  private void initViews(View view){
  	  goodsGrid = (GridView) view.findViewById(R.id.goods_list);
  	  // The adapter gets goodsList itself and mHandler, so rows appended by parseData appear after
  	  // notifyDataSetChanged.
  	  goodsAdapter = new OrderGoodsAdapter(getActivity(), goodsList, mHandler);
  	  goodsGrid.setAdapter(goodsAdapter);
  	  coverLayout = (RelativeLayout)view.findViewById(R.id.cover_layout);
  }
  
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			}
		}
	};
  
	/**
	 * Appends without clearing, so calling it twice with the same data lists every good twice.
	 * Each entry needs all six string fields; a missing one throws, keeps the items read so far
	 * and skips the notify.
	 */
	public void parseData(JSONObject str) {
		try {
			JSONArray listArray = str.getJSONArray("list");
			Logger.d("initData() : listArray.length() = " + listArray.length());
			// An empty array leaves both the list and the adapter untouched.
			if (listArray.length() > 0) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject object = listArray.getJSONObject(i);
					OrderGoodsItem current = new OrderGoodsItem();
					current.goodsName = object.getString("goodsName");
					current.goodsId = object.getString("goodsId");
					current.goodsImg = object.getString("goodsImg");
					current.goodsUrl = object.getString("goodsUrl");
					current.skuId = object.getString("skuId");
					current.platformId = object.getString("platformId");
					goodsList.add(current);
				}
				goodsAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Logger.d("initData() : exception = " + e);
		}
	}

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    self = this;
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.order_goods_fragment, paramViewGroup, false);
    initViews(localView);
    return localView;
  }
}
