package com.alsavo.fragments.classify;

import android.view.View;
import android.widget.AdapterView;

import com.alsavo.modem.ClassifyItem;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class ClassifyItemClickListener2 implements AdapterView.OnItemClickListener {
	final ClassifyParentFragment fragment;

	ClassifyItemClickListener2(ClassifyParentFragment paramClassifyParentFragment) {
		this.fragment = paramClassifyParentFragment;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		this.fragment.tabIndicator.setCurrentItem(paramInt);
		ClassifyParentFragment.showSelector(this.fragment, this.fragment.getSelector());
		EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", this.fragment.channelData.getItems().get(paramInt).getName());
	}
}
