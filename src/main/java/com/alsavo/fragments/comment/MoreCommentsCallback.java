package com.alsavo.fragments.comment;

import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;

/**
 * Next page of comments: appends the rows and moves on to the following page.
 */
class MoreCommentsCallback implements ResponseListener {

    final CommentListFragment fragment;

    MoreCommentsCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        fragment.adapter.addItems(fragment.parseComments(result.rawJson));
        fragment.page++;
        fragment.finishRefresh();
    }

    @Override
    public void onResponseError(VolleyError error) {
        fragment.finishRefresh();
    }
}
