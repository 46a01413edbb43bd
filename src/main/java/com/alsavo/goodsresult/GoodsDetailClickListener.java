/*
 * Opens a goods item's page on click, using the url copied from the GoodsDetailMoudle when the
 * listener is built. If UrlResolver.isContains accepts the url, DetailActivity gets it under
 * "url". Otherwise B5TBrowserActivity gets the page, the item's DOCID and the from-search flag set
 * to true.
 */
package com.alsavo.goodsresult;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlResolver;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.scan.scancode.moudle.responesemoudle.GoodsDetailMoudle;

class GoodsDetailClickListener implements View.OnClickListener {
	final GoodsResultAdapter adapter;
	final GoodsDetailMoudle goodsDetail;
	String url;
	/**
	 * Created once in the constructor and reused, so every click writes its keys into this same
	 * Bundle.
	 */
	Bundle args ;
	GoodsDetailClickListener(GoodsResultAdapter adapter, GoodsDetailMoudle moudle ) {
		this.adapter = adapter;
		goodsDetail=moudle;
		url = goodsDetail.Url;
		args= new Bundle();
	}

	@Override
	public void onClick(View v) {
		if (UrlResolver.isContains(url)) {
			args.putString("url", url);
			ActivityLauncher.start(adapter.mContext, DetailActivity.class, args);
		} else {
			args.putString(B5TFragment.PAGE_KEY, url);
			args.putString(B5TFragment.DOC_ID_KEY,goodsDetail.DOCID);
			args.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
			ActivityLauncher.start(adapter.mContext, B5TBrowserActivity.class, args);
		}
	}
}
