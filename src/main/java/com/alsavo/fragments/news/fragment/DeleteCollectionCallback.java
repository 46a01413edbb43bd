/*
 * Finishes a collection delete started in CollectionFragment.onItemDelete. On success it removes
 * the row from the adapter's items and redraws; either outcome hides the loading animation.
 */
package com.alsavo.fragments.news.fragment;

import android.view.View;

import com.android.volley.RequestError;

class DeleteCollectionCallback implements com.android.volley.a.ResponseListener {

    final CollectionFragment fragment;
    final int position;

    DeleteCollectionCallback(CollectionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }


    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {

        // The position was captured when the request started, so the row removed is whichever one
        // sits at that index when the response arrives.
        fragment.adapter.getItems().remove(position);
        fragment.adapter.notifyDataSetChanged();
        fragment.recyclerView.getPtrFrameLayout().finishLoading();
        fragment.loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onResponseError(RequestError error) {
        fragment.loadingAnimation.setVisibility(View.GONE);
    }

}
