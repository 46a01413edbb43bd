/*
 * Connects endless scrolling to RebateFragment: the base EndlessScrollListener, built on the
 * list's LinearLayoutManager, supplies the page number passed to loadPage.
 */
package com.alsavo.fragments.ucenter;

import android.support.v7.widget.LinearLayoutManager;

import com.b5m.core.views.recycler.EndlessScrollListener;

class RebatePageListener  extends EndlessScrollListener {

  final RebateFragment fragment;

  RebatePageListener(RebateFragment fragment, LinearLayoutManager layout) {
    super(layout);

    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(int page) {
    fragment.loadPage(page);
  }
}
