/*
 * Lists the user's rebate orders in a CustomRecyclerView and opens RebateDetailsFragment for a
 * tapped row. loadData posts the user id and source type through RebateOrdersRequest, whose parser
 * hands each page to onItemsLoaded. LoadMoreListener pages by setting isRefresh and restarting
 * that same request, and onItemsLoaded uses the flag to replace or append items. The left title
 * button opens the rules page.
 */
package com.alsavo.fragments.ucenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.b5m.common.prefs.PrefsHelper;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.adapter.RebateListBinder;
import com.alsavo.modem.RebateListItem;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RebateListFragment extends BaseFragment implements in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener {
	com.android.volley.a.PagedRequestBuilder request;
	CustomRecyclerView recyclerView;
	
	LoadingAnimation loadingView;
	
	private RelativeLayout emptyLayout;
	/**
	 * True makes the next response replace the list and false makes it append; it starts true, so
	 * the first load replaces.
	 */
	boolean isRefresh = true;

	@Override
	public void onRowClick(View v, Bundle extras) {
		switch (v.getId()) {
			case R.id.rl_rebate_item:
				// The tapped row supplies the order number under "orderNum"; clicks on other view
				// ids are ignored.
				String orderNum = extras.getString("orderNum");
				page.openFragment(RebateDetailsFragment.newInstance(orderNum));
				break;
			default:
				break;
		}
	}
	@Override
    public int getLayoutId() {
        return R.layout.fragment_rebate_list;
    }
	@Override
	public void doInitViews(View root) {
		super.doInitViews(root);
		setTitle("");
		Button rightButton = getLeftButton();
		rightButton.setText("");
		ViewUtils.postVisibility(rightButton, View.VISIBLE);
		rightButton.setOnClickListener(new RuleClickListener(this));
		
		adapter = new RebateListAdapter(this);
		loadingView = (LoadingAnimation) root.findViewById(R.id.loadingAnimaition);
		recyclerView = (CustomRecyclerView) root.findViewById(R.id.recycler_view_wrap);
		recyclerView.setHasFixedSize(false);

		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(new in.srain.cube.views.ptr.recycler.RowSpacingDecoration(getActivity()));
		// Delegates are keyed 2 for the LoadMoreRowDelegate and 1 for RebateListBinder rows.
		adapter.addDelegate(2, new in.srain.cube.views.ptr.a.LoadMoreRowDelegate(adapter));
		adapter.addDelegate(1, new RebateListBinder(adapter, this));
		recyclerView.setAdapter(adapter);
		recyclerView.enableLoadMore();
		recyclerView.setItemAnimator(new in.srain.cube.views.ptr.animation.DefaultListItemAnimator());
		recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));

		emptyLayout = (RelativeLayout) root.findViewById(R.id.empty_list_layout);

		// If items already holds entries, the loading view is hidden at once instead of waiting
		// for a response.
		adapter.setItems(items);
		if (items.size() != 0) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadData() {
		super.loadData();
		items = new ArrayList<RebateListItem>();

		request = new RebateOrdersRequest(this, "user/orderListRebateOrigin?userId=0123456789abcdef0123456789abcdef&sourceType=2", new ListErrorListener(this));
		try {
			JSONObject object = new JSONObject();

			// The body carries the encoded user id from preferences and source type 2; a JSON
			// error while building it is printed and no request starts.
			object.put("userId", PrefsHelper.getEncodedString("userId"));
			object.put("sourceType", 2);
			request.setRequestBody(object).setRefreshCacheNeeded(false).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void lazyLoad() {
    	super.lazyLoad();
	}

	/**
	 * Hides the empty-list layout once at least one item is held; with zero items its visibility
	 * is left as it was.
	 */
	public void refreshUI2() {
		Log.d("[RebateListFragment]", "refreshUI() : rebateListItems.size() = " + items.size());
		if (items.size() != 0) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUI2();
	}

	@Override
	public void onStart() {
		super.onStart();
		Button rightButton = getLeftButton();
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	private RecyclerView.LayoutManager layoutManager;
	private in.srain.cube.views.ptr.b.DelegateAdapter adapter;
	private List<RebateListItem> items = new ArrayList<RebateListItem>();

	/**
	 * Called by RebateOrdersRequest with one parsed page. On refresh with items already held, the
	 * list is cleared and refilled in place; with none held, the loading view is hidden and the
	 * parsed list itself becomes items. On load-more, entries are appended one by one at the
	 * current data count, so ten entries after twenty held rows occupy positions 20 to 29.
	 */
	public void onItemsLoaded(List<RebateListItem> newItems) {

		if (isRefresh) {
			if (items != null && items.size() > 0) {
				items.clear();
				items.addAll(newItems);
				adapter.setItems(items);
			} else {
				loadingView.setVisibility(View.GONE);
				items = newItems;
				adapter.setItems(items);
			}
		} else {
			for (RebateListItem entry : newItems) {
				adapter.insert(entry, adapter.getDataCount());
			}
		}

		// Whichever branch ran, the adapter is notified, the refresh frame's loading state is
		// ended and the empty layout is rechecked.
		adapter.notifyDataSetChanged();
		recyclerView.getPtrFrameLayout().finishLoading();
		refreshUI2();
	}
}
