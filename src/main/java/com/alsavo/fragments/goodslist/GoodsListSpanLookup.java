/*
 * Grid span rule for the goods list: view type 1 takes one span and every other type takes two,
 * looked up per position in the fragment's adapter.
 */
package com.alsavo.fragments.goodslist;

import android.support.v7.widget.GridLayoutManager;

class GoodsListSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final GoodsListFragment fragment;

    GoodsListSpanLookup(GoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public int getSpanSize(int position) {
        switch (this.fragment.listAdapter.getItemViewType(position)) {
            case 1:
                return 1;
            // Any other view type, including one added later, falls here and takes two spans.
            default:
                return 2;
        }
    }
}
