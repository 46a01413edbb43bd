/*
 * Handles a tap on a grid item. It moves the owning fragment's tab indicator to the tapped
 * position, then removes the fragment stored under this listener's channel tag.
 */
package com.alsavo.fragments.news.fragment;

import android.view.View;
import android.widget.AdapterView;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final AmoyListFragment fragment;
    final String channel;

    ChannelItemClickListener(AmoyListFragment fragment, String channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View
            view, int position, long id) {
        fragment.tabIndicator.setCurrentItem(position);
        fragment.removeFragment(fragment.getFragment(channel));
    }

}
