/*
 * Finishes a remove request for AmoyFragment. On success it drops the element at the saved
 * position from the list it was given and refreshes the adapter; either outcome hides the loading
 * view.
 */
package com.alsavo.fragments.news.fragment;

import android.view.View;

import com.android.volley.RequestError;

import java.util.List;

class RemoveItemCallback implements com.android.volley.a.ResponseListener {

    final AmoyFragment fragment;
    final List items;
    final int position;


    RemoveItemCallback(AmoyFragment fragment, List items, int position) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
    }


    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {

        // The list and the index are the ones captured at construction. The row actually removed
        // depends on that list's contents when the response arrives.
        items.remove(position);
        fragment.adapter.notifyDataSetChanged();
        fragment.recyclerView.getPtrFrameLayout().finishLoading();
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onResponseError(RequestError error) {
        fragment.loadingView.setVisibility(View.GONE);
    }

}
