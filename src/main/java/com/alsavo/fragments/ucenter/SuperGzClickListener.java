/*
 * Opens ActionActivity for RebateFragment's title button, passing the API base URL joined with
 * supergz in the extras under "url"; the launch uses the fragment's host activity.
 */
package com.alsavo.fragments.ucenter;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlUtils;
import com.alsavo.activity.ActionActivity;

class SuperGzClickListener implements View.OnClickListener {
  final RebateFragment fragment;

  SuperGzClickListener(RebateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Bundle extras = new Bundle();
    extras.putString("url",
      UrlUtils.addApiBaseUrl("supergz"));
    ActivityLauncher.launch(fragment.getActivity(), ActionActivity.class,
      extras);
  }
}
