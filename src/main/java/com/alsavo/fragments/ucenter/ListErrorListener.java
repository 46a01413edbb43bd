/*
 * Handles a failed rebate-list request: it logs the error, lets the base listener handle it, then
 * hides the list's loading view and calls finishLoading on the recycler's refresh frame, as a
 * successful empty parse also does.
 */
package com.alsavo.fragments.ucenter;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;

class ListErrorListener extends com.android.volley.a.ErrorToastListener {
  final RebateListFragment fragment;

  ListErrorListener(RebateListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponseError(VolleyError error) {
    Log.d("[RebateListFragment]", "doInitData().onResponseError() : error = " + error.toString());
    super.onResponseError(error);
    fragment.loadingView.setVisibility(View.GONE);
    fragment.recyclerView.getPtrFrameLayout().finishLoading();
  }
}
