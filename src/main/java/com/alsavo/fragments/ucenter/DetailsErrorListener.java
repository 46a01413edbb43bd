/*
 * Hides the details screen's loading animation when the order-details request fails; unlike
 * ListErrorListener, it does not call the base listener.
 */
package com.alsavo.fragments.ucenter;

import android.view.View;

import com.android.volley.VolleyError;

class DetailsErrorListener extends com.android.volley.a.ErrorToastListener {
  final RebateDetailsFragment fragment;

  DetailsErrorListener(RebateDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponseError(VolleyError error) {
    fragment.holder.loadingAnimation.setVisibility(View.GONE);
  }
}
