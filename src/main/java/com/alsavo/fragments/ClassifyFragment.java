/*
 * A category tab whose search bar opens SearchTopActivity, passing the search URL from the app
 * config under "url". initData caches the config's search entry, doInitViews wires the search
 * bar's click, and onClick reads the cached entry.
 */
package com.alsavo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsavo.R;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.modem.Search;
import com.alsavo.network.AppContext;

/**
 * 分类
 * 
 */

public class ClassifyFragment extends TabFragment implements
		 View.OnClickListener {

	private Search search;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_classify;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		search = AppContext.getInstance().getConfig().search;
	}

	@Override
	public void doInitViews(View parent) {
		super.doInitViews(parent);
		parent.findViewById(R.id.ly_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ly_search:
			Intent intent = new Intent();
			// search is set in initData, so a click before initData has run would dereference
			// null.
			intent.putExtra("url", search.url);
			intent.setClass(getActivity(), SearchTopActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
