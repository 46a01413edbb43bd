/*
 * Orders pager items by ascending position, as a Comparator over ViewPagerCompat.ItemInfo.
 */
package com.b5m.core.views.viewpage;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<ViewPagerCompat.ItemInfo> {

	@Override
	public int compare(ViewPagerCompat.ItemInfo lhs, ViewPagerCompat.ItemInfo rhs) {
		return comparePosition(lhs, rhs);
	}
	
	public int comparePosition(ViewPagerCompat.ItemInfo lhs, ViewPagerCompat.ItemInfo rhs) {
		// The difference is negative, zero or positive, and equal positions compare as 0.
		return lhs.position - rhs.position;
	}

}
