/*
 * A tap in the category selector moves the tab indicator to the tapped index and hides the
 * selector if it is added. It then logs the tapped category's name as a click event.
 */
package com.alsavo.fragments.classify;

import android.view.View;
import android.widget.AdapterView;

import com.alsavo.modem.ClassifyItem;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class SelectorItemClickListener implements AdapterView.OnItemClickListener {
	final ClassifyParentFragment fragment;

	SelectorItemClickListener(ClassifyParentFragment paramClassifyParentFragment) {
		this.fragment = paramClassifyParentFragment;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// The grid position is used directly as the tab index, so the grid and the tabs must list
		// categories in the same order.
		this.fragment.tabIndicator.setCurrentItem(paramInt);
		if (this.fragment.isSelectorAdded(this.fragment.getSelector())) {
			this.fragment.hideSelector(this.fragment.getSelector());
		}
		// The same index reads channelData's list; a position past its end throws.
		EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", this.fragment.channelData.getList().get(paramInt).getName());
	}
}
