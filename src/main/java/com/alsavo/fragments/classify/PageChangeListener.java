/*
 * On each tab change, closes the category selector if it is open and logs a click labelled with
 * the newly selected category's name.
 */
package com.alsavo.fragments.classify;

import android.support.v4.view.ViewPager;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.modem.ClassifyItem;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ClassifyParentFragment fragment;

    PageChangeListener(ClassifyParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    	
        if (fragment.isSelectorAdded(fragment.getSelector())) {
        	fragment.hideSelector(fragment.getSelector());
        }
        // position indexes channelData's list directly, which matches because the pager's items
        // are set from that same list.
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "","", ((ClassifyItem) fragment.channelData.getList().get(position)).getName());
    }
}
