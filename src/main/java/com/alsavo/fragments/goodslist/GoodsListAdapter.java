/*
 * A list adapter built on a delegate adapter base that picks the row type from the class of each
 * item. SpuItem rows report type 3, DividerItem rows report type 4, and anything else falls back
 * to the base class. DividerItem carries no data and only marks where a divider row goes.
 */
package com.alsavo.fragments.goodslist;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;
import com.alsavo.modem.SpuItem;

/**
 * 商品列表 Adapter
 */
public class GoodsListAdapter extends in.srain.cube.views.ptr.b.DelegateAdapter<in.srain.cube.views.ptr.e.BaseViewHolder, BaseDataSet> {


    @Override
    protected int getDataViewType(int position) {

        Object obj = getItems().get(position);

        if (obj instanceof SpuItem) {
            return 3;
        } else if(obj instanceof DividerItem){

            return 4;
        }else {
            return super.getDataViewType(position);
        }
    }

    public static class DividerItem extends BaseDataSet implements Parcelable {


        public static final Parcelable.Creator<DividerItem> CREATOR = new DividerItemCreator();


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

}
