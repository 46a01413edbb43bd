/*
 * Shows a pull-to-refresh list of goods for the home page discover section. onCreateView inflates
 * the layout, binds the refresh root, scroll view and list, and backs the list with an adapter
 * over goodsItems. It then builds the floor URL and starts a GET request through a callback object
 * holding this fragment. parseData4 turns a response body into GoodsItem entries, appends them to
 * goodsItems and notifies the adapter. Shared state is that list, the paging counts read from the
 * response and the loading flag set when a request starts.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.R;
import com.alsavo.adapter.GoodsAdapter;
import com.alsavo.model.GoodsItem;
import com.alsavo.network.UrlBuilder;
import com.alsavo.util.Logger;
import com.alsavo.views.NoScrollListView;
import com.alsavo.views.ObservableScrollView;
import com.alsavo.views.pullDownScrollView.PullDownElastic;
import com.alsavo.views.pullDownScrollView.PullDownScrollView;
import com.android.volley.Request.Method;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDiscoverFragment extends Fragment implements View.OnClickListener,
 PullDownScrollView.RefreshListener {
	
	PullDownScrollView refreshRoot;
	private ObservableScrollView scrollView;
	private NoScrollListView listView;
	
	private GoodsAdapter adapter;
	
	/**
	 * The adapter is built over this exact list instance, so it must be changed in place with
	 * clear and add; assigning a new list would leave the adapter showing the old one.
	 */
	List<GoodsItem> goodsItems = new ArrayList<GoodsItem>();
	
	/**
	 * Both counts stay 0 until a response parses at least this far, and each parse overwrites
	 * them.
	 */
	int newGoodsTotal = 0;
	int newGoodsPageSize = 0;
	
	/**
	 * Set to true each time requestData starts a request; nothing in this file sets it back to
	 * false.
	 */
	boolean loading = false;
	
	String emptyText = "";
	
	private void initViews(View view) {
		refreshRoot = (PullDownScrollView)view.findViewById(R.id.refresh_root);
		refreshRoot.setRefreshListener(this);
		refreshRoot.setPullDownElastic(new PullDownElastic(getActivity()));
		scrollView = (ObservableScrollView)view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollToBottomLintener(
        		new DiscoverScrollListener(this));
        
		listView = (NoScrollListView)view.findViewById(R.id.list_view);
		adapter = new GoodsAdapter(getActivity(), goodsItems);
		listView.setAdapter(adapter);
		listView.setFocusable(false);
	}
	
	/**
	 * The refresh flag is captured by the callback object; this method does not act on it itself.
	 */
	final void requestData(String url, String msg, final boolean refresh) {
		
		loading = true;
		
		new com.android.volley.a.RequestBuilder(new DiscoverRequestCallback(this, refresh)).setRequestUrl(url).setRequestMethod(Method.GET).start();
	}
	
	/**
	 * Only empties the list and does not notify the adapter, so the list view changes only after a
	 * later notifyDataSetChanged, such as the one at the end of a successful parse.
	 */
	final void clearData() {
		goodsItems.clear();
	}

	@Override
	public void onClick(View v) {
		Bundle arg = new Bundle();
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(PullDownScrollView view) {
        // A Handler built with no arguments posts to the Looper of the calling thread, so the
        // refresh task runs there 2000 ms after the pull.
        new Handler().postDelayed(new DiscoverRefreshTask(this), 2000);
    }
	
	/**
	 * Walks val, homefaxian and floorData down to intoDataList, and appends one item per array
	 * entry, so calling it twice without clearData duplicates the list.
	 */
	public void parseData4(String str) {
		try {
			
			JSONObject objData = new JSONObject(str);
			JSONObject objVal = objData.getJSONObject("val");
			JSONObject objFaXian = objVal.getJSONObject("homefaxian");
			JSONObject objFloor = objFaXian.getJSONObject("floorData");
			JSONArray arrayFaXian = objFloor.getJSONArray("intoDataList");
			
			newGoodsTotal = objFloor.getInt("intoDataListCount");
			// pageSize arrives as a string; a non-numeric value throws NumberFormatException,
			// which the catch below logs after newGoodsTotal has already been set.
			newGoodsPageSize = Integer.parseInt(objFloor.getString("pageSize"));
			Logger.d("parseData() : mNewGoodsTotal = " + newGoodsTotal + ", mNewGoodsPageSize = " + newGoodsPageSize);
			
			Logger.d("parseData() : arrayFaXian.length() = " + arrayFaXian.length());
			
			for(int i = 0; i < arrayFaXian.length(); i++) {
				JSONObject objFaXianItem = arrayFaXian.getJSONObject(i);
				GoodsItem goodsItem = new GoodsItem();
				goodsItem.title = objFaXianItem.getString("descriptionTitle");
				goodsItem.description = objFaXianItem.getString("description");
				goodsItem.imageUrl = objFaXianItem.getString("productImg");
				goodsItem.price = objFaXianItem.getString("productPrice");
				goodsItem.url = objFaXianItem.getString("productUrl");
				goodsItem.trackInfo.page = "首页";
				goodsItem.trackInfo.module = "发现";
				goodsItem.trackInfo.action = "立即购买";
				goodsItem.trackInfo.trackId = objFaXianItem.getString("product_id");
				goodsItems.add(goodsItem);
			}
			
			// Reached only if every entry parsed; an exception part-way leaves the earlier items
			// in the list with no notify.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Logger.d("parseData() : exception = " + e);
		}
	}
	
	/**
	 * The request path is joined to the given base host by UrlBuilder, and an empty message is
	 * passed on.
	 */
	public void initData2(boolean refresh) {
		String url = UrlBuilder.build("api/korea?action=ActivityListFloor&activitySign=home_page_faxian&is_assoc=1",
				"http://api.shop.example");
		Logger.d("initData() : url = " + url);
		requestData(url, "", refresh);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.home_discover_fragment, container, false);
    	initViews(view);
    	// Runs after initViews, because parsing the response uses the adapter created there.
    	initData2(false);
    	return view;
    }
}
