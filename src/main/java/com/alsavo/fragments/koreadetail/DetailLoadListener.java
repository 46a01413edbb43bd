package com.alsavo.fragments.koreadetail;

import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;

/**
 * The SKU table, limit and comment summary of the item: hands them to the page.
 */
class DetailLoadListener implements ResponseListener {

    final KoreaDetailFragment fragment;

    DetailLoadListener(KoreaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        fragment.initSkuData2(result);
    }
}
