package com.alsavo.fragments.news.adapter;

import com.alsavo.modem.FindListItem;

public class FindListAdapter extends in.srain.cube.views.ptr.b.a_2<in.srain.cube.views.ptr.e.BaseViewHolder,FindListItem>{

    /**
     * Delegates unchanged to the superclass for the FindListItem list.
     */
    @Override
    protected int Z(int position) {
        return super.Z(position);
    }
}
