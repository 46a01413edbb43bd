/*
 * Paging callbacks for PercisionGoodsListFragment: load-more advances the presenter's request page
 * and refresh resets it, and each then restarts the same request, so the page is set before retry.
 */
package com.alsavo.fragments.goodslist;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

class PercisionLoadMoreListener implements CustomRecyclerView.PagingListener {

    final PercisionGoodsListFragment fragment;

    PercisionLoadMoreListener(PercisionGoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        // onGoodsLoaded clears the list only when the request's page is 1, so the page set here
        // decides whether results replace or extend the list.
        fragment.presenter.getRequest().nextPage();
        fragment.presenter.retry();
    }

    @Override
    public void onRefresh() {
        fragment.presenter.getRequest().resetPage();
        fragment.presenter.retry();
    }
}
