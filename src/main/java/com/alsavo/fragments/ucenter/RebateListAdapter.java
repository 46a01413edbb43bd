/*
 * Adapter for RebateListFragment's rows; rendering comes from delegates the fragment registers,
 * and the adapter itself only keeps the fragment reference.
 */
package com.alsavo.fragments.ucenter;

import com.alsavo.modem.RebateListItem;

class RebateListAdapter extends in.srain.cube.views.ptr.b.DelegateAdapter<in.srain.cube.views.ptr.e.BaseViewHolder, RebateListItem> {
	final RebateListFragment fragment;

	RebateListAdapter(RebateListFragment fragment) {
		this.fragment = fragment;
	}
}
