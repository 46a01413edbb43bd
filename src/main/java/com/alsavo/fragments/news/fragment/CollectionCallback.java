/*
 * Listens for a network response. On success it switches the activity's collection icon to its
 * highlighted drawable, and an error leaves the icon as it was.
 */
package com.alsavo.fragments.news.fragment;

import com.android.volley.RequestError;
import com.alsavo.R;

class CollectionCallback implements com.android.volley.a.ResponseListener {

    final CollectionDetailsActivity activity;

    CollectionCallback(CollectionDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {

        activity.findViewById(R.id.iv_collection).setBackgroundResource(R.drawable.collection_highlight);
    }

    @Override
    public void onResponseError(RequestError error) {

    }
}
