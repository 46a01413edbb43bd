/*
 * Makes header and footer positions of the MultipleSpuActivity adapter take the span size returned
 * by activity.layoutManager.H(); every other position takes one span.
 */
package com.alsavo.goodsresult;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	final MultipleSpuActivity activity;
	GridSpanSizeLookup(MultipleSpuActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getSpanSize(int position) {
		if (activity.adapter.isHeader(position) || activity.adapter.isFooter(position)) {
			return activity.layoutManager.H();
		} else {
			return 1;
		}
	}
}
