/*
 * Opens a store's page when its group row is clicked, taking the store at groupPosition - 1 in the
 * shared list because position 0 is the top item. If UrlResolver.isContains accepts the url, it
 * goes to DetailActivity. Otherwise it goes to B5TBrowserActivity with the store's DOCID and the
 * from-search flag.
 */
package com.alsavo.goodsresult;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlResolver;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.scan.scancode.moudle.responesemoudle.StoreModule;

import java.util.List;

class StoreClickListener implements View.OnClickListener {
	final GoodsResultAdapter adapter;
	final List<StoreModule> groups;
	final int  groupPosition;
	String url;
	/**
	 * One Bundle per listener, filled on each click.
	 */
	Bundle args ;
	StoreClickListener(GoodsResultAdapter adapter, List<StoreModule> groups , int position) {
		this.adapter = adapter;
		this.groups=groups;
		groupPosition=position;
		// The url is fixed here, while the DOCID is read from the list again on each click; a
		// position below 1 fails this lookup.
		url = groups.get(groupPosition - 1).Url;
		args= new Bundle();
	}

	@Override
	public void onClick(View v) {
		if (UrlResolver.isContains(url)) {
			args.putString("url", url);
			ActivityLauncher.start(adapter.mContext, DetailActivity.class, args);
		} else {
			args.putString(B5TFragment.PAGE_KEY, url);
			args.putString(B5TFragment.DOC_ID_KEY,groups.get(groupPosition - 1).DOCID);
			args.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
			ActivityLauncher.start(adapter.mContext, B5TBrowserActivity.class, args);
		}
	}
}
