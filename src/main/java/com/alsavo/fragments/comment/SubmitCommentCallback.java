/*
 * Clears the loading indicator on either outcome. Only a delivered response reaches
 * handleSubmitResponse, with its raw body; a network error does nothing beyond clearing the
 * indicator.
 */
package com.alsavo.fragments.comment;

import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;

class SubmitCommentCallback implements ResponseListener {

    final CommentFragment fragment;

    SubmitCommentCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        fragment.hideLoading();
        fragment.handleSubmitResponse(result.rawJson);
    }

    @Override
    public void onResponseError(VolleyError error) {
        fragment.hideLoading();
    }
}
