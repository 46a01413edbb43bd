/*
 * Delegate adapter over GoodsList rows with no members of its own; row types are registered on it
 * through addDelegate.
 */
package com.alsavo.fragments.goodslist;

import com.alsavo.modem.GoodsList;

public class GoodsListAdapter2 extends in.srain.cube.views.ptr.b.DelegateAdapter<in.srain.cube.views.ptr.e.BaseViewHolder, GoodsList> {
}
