package com.alsavo.fragments.ucenter;

import android.util.Log;

import com.android.volley.VolleyError;

class ListErrorListener extends com.android.volley.a.ErrorToastListener {
  final RebateListFragment fragment;

  ListErrorListener(RebateListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponseError(VolleyError error) {
    Log.d("[RebateListFragment]", "doInitData().onResponseError() : error = " + error.toString());
  }
}
