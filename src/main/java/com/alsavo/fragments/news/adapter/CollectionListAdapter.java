/*
 * Data source for ColectionItem rows; its one override returns the base class's view type
 * unchanged.
 */
package com.alsavo.fragments.news.adapter;

import com.alsavo.modem.ColectionItem;

public class CollectionListAdapter extends in.srain.cube.views.ptr.b.DelegateAdapter<in.srain.cube.views.ptr.e.BaseViewHolder,ColectionItem> {

    @Override
    protected int getDataViewType(int position) {
        return super.getDataViewType(position);
    }
}
