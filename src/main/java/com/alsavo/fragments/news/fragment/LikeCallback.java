/*
 * Highlights the praise icon once a like request succeeds.
 */
package com.alsavo.fragments.news.fragment;

import com.android.volley.RequestError;
import com.alsavo.R;

class LikeCallback implements com.android.volley.a.ResponseListener {

    final CollectionDetailsActivity activity;

    LikeCallback(CollectionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        // The body is not read, so any successful answer switches the background.
        activity.findViewById(R.id.iv_praise).setBackgroundResource(R.drawable.agree_highlight);
    }

    /**
     * Left empty, so a failed request keeps the icon as it was.
     */
    @Override
    public void onResponseError(RequestError error) {

    }
}
