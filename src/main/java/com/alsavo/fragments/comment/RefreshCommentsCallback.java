package com.alsavo.fragments.comment;

import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;

/**
 * First page of comments: replaces the rows, so the next page to load is 2.
 */
class RefreshCommentsCallback implements ResponseListener {

    final CommentListFragment fragment;

    RefreshCommentsCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        fragment.adapter.setItems(fragment.parseComments(result.rawJson));
        fragment.page = 2;
        fragment.finishRefresh();
    }

    @Override
    public void onResponseError(VolleyError error) {
        fragment.finishRefresh();
    }
}
