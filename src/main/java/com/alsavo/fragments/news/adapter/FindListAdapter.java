package com.alsavo.fragments.news.adapter;

import com.alsavo.modem.FindListItem;

/**
 * Data source for FindListItem rows; its one override defers to the base class.
 */
public class FindListAdapter extends in.srain.cube.views.ptr.b.DelegateAdapter<in.srain.cube.views.ptr.e.BaseViewHolder,FindListItem>{

    @Override
    protected int getDataViewType(int position) {
        return super.getDataViewType(position);
    }
}
