/*
 * Opens the flagship store's page on click, picking the screen by the url copied from the
 * FlagshipMoudle when the listener is built. If UrlResolver.isContains accepts the url, it goes to
 * DetailActivity under "url". Otherwise it goes to B5TBrowserActivity with the page, the DOCID and
 * the from-search flag set to true.
 */
package com.alsavo.goodsresult;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlResolver;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.scan.scancode.moudle.responesemoudle.FlagshipMoudle;

class FlagshipClickListener implements View.OnClickListener{
	final GoodsResultAdapter adapter;
	final FlagshipMoudle flagship;
	String url;
	/**
	 * One Bundle per listener is created in the constructor and filled on each click, so later
	 * clicks rewrite keys in this same Bundle.
	 */
	Bundle args;

	FlagshipClickListener(GoodsResultAdapter adapter, FlagshipMoudle flagship) {
		this.adapter = adapter;
		this.flagship = flagship;
		url =flagship.Url;
		args= new Bundle();
	}

	@Override
	public void onClick(View v) {
		if (UrlResolver.isContains(url)) {
			args.putString("url", url);
			ActivityLauncher.start(adapter.mContext, DetailActivity.class, args);
		} else {
			args.putString(B5TFragment.PAGE_KEY, url);
			args.putString(B5TFragment.DOC_ID_KEY,flagship.DOCID);
			args.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
			ActivityLauncher.start(adapter.mContext, B5TBrowserActivity.class, args);
		}
	}
}
