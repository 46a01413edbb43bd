/*
 * Shows search results as a two-column grid and starts one paged search request built from the
 * "title" argument. doInitViews sets up the recycler view with two binders keyed by view type, a
 * span-size lookup and a load-more listener. The binder for type 1, the lookup and the listener
 * each receive this fragment. initData then sends the request with SearchResponseListener as its
 * callback. The request carries the search path as its tag, and onDestroy cancels by that same
 * tag.
 */
package com.alsavo.fragments.category;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.activity.GoodsListActivity;
import com.alsavo.animation.ItemAnimator;
import com.alsavo.network.GoodsClickListener;
import com.alsavo.network.UrlBuilder;
import com.alsavo.modem.GoodsList;
import com.alsavo.views.recycler.CustomRecyclerView;
import com.alsavo.views.recycler.SpacingDecoration;
import com.alsavo.views.recycler.binder.ItemBinder;
import com.alsavo.views.recycler.binder.ItemBinderWithHost;
import com.alsavo.views.recycler.adapter.RecyclerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemListFragment extends B5MFragment implements
		GoodsClickListener {
	RecyclerAdapter adapter = null;

	CustomRecyclerView recyclerView;
	GridLayoutManager layoutManager;

	public int pageIndex;

	public int pageSize;

	public boolean hasMore = true;

	private LoadingAnimation loadingAnimation;

	com.android.volley.a.PagedRequestBuilder request;

	/**
	 * Builds the JSON body for the search. Only the keyword varies. The category, brand and meta
	 * fields are empty, the price range is 0 to 0, the source value is fixed, and results sort by
	 * SalesAmount descending. A JSONException is only printed, so the returned object may be
	 * partly filled.
	 */
	private JSONObject buildSearchParams(String frc) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("keyword", frc);
			jsonObject.put("categoryValue", "");
			jsonObject.put("brandValue", "");
			jsonObject.put("sourceValue", "韩国城");
			jsonObject.put("sortField", "SalesAmount");
			jsonObject.put("sortType", "desc");
			jsonObject.put("priceFrom", 0);
			jsonObject.put("priceTo", 0);
			jsonObject.put("metaSearch", "");
			jsonObject.put("jsonCallback", true);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void onGoodsClick(View view, Bundle bundle) {
		GoodsList goodsList = bundle.getParcelable("GoodsList");
		Bundle b = new Bundle();
		b.putString("title", "a");
		ActivityLauncher.start(getActivity(), GoodsListActivity.class, b);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.category_list;
	}

	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);
		recyclerView = (CustomRecyclerView) view
				.findViewById(R.id.recycler_view_wrap);
		recyclerView.setHasFixedSize(false);

		loadingAnimation = (LoadingAnimation) view
				.findViewById(R.id.WebViewProgress);

		recyclerView.setEmptyText("没有相关宝贝.");

		adapter = new RecyclerAdapter();
		// View type 2 gets a plain ItemBinder. Type 1 gets a binder that also holds this fragment
		// as its GoodsClickListener host.
		adapter.registerBinder(2, new ItemBinder(adapter));
		adapter.registerBinder(1, new ItemBinderWithHost(adapter, this));

		layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpacingDecoration(getActivity()));
		recyclerView.setAdapter(adapter);
		// The lookup decides how many of the grid's 2 columns each position fills. It is handed
		// this fragment, as the adapter and listeners are.
		layoutManager.setSpanSizeLookup(new ItemSpanSizeLookup(this));

		recyclerView.enableLoadMore();

		recyclerView.setOnLoadMoreListener(new ItemLoadMoreListener(this));
		recyclerView.setItemAnimator(new ItemAnimator());
	}

	@Override
	public void initData() {
		super.initData();

		Bundle args = getArguments();
		if (null != args) {
			// With no arguments, no request is made and request stays null, so onDestroy cancels
			// nothing.
			String inputString = args.getString("title");

			request = new com.android.volley.a.PagedRequestBuilder(
					UrlBuilder.buildUrl("api/search?action=getSearch"),
					new SearchResponseListener(
							this));
			// This tag must match the string passed to cancelAll in onDestroy, or the request is
			// not cancelled when the fragment is destroyed.
			request.setRequestBody(buildSearchParams(inputString))
					.setTag("api/search?action=getSearch").start();
		}
	}

	public void hideLoading() {
		// The null check makes this a no-op before doInitViews has bound the animation view.
		if (null != loadingAnimation) {
			loadingAnimation.setVisibility(View.GONE);
			loadingAnimation.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != request) {
			// Cancels by the tag set in initData rather than through the request object itself.
			com.android.volley.a.RequestQueueHolder.cancelAll("api/search?action=getSearch");
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only stops the animation; the field still refers to the old view.
		if (null != loadingAnimation) {
			loadingAnimation.cancel();
		}
	}
}
