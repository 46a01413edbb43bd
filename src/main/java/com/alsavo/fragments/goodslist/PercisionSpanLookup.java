package com.alsavo.fragments.goodslist;

import android.support.v7.widget.GridLayoutManager;

/**
 * Types 2 and 1 match the views registered in initAdapter. Type 2 spans both columns and type 1 fills
 * one.
 */
class PercisionSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final PercisionGoodsListFragment fragment;

    PercisionSpanLookup(PercisionGoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public int getSpanSize(int position) {
        switch (this.fragment.adapter.getItemViewType(position)) {
            case 2:
                return 2;
            case 1:
                return 1;
            default:
                return -1;
        }
    }
}
