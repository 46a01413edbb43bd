/*
 * Watches the home store list and, once scrolling stops with the last item fully on screen, opens
 * AmoyActivity.
 */
package com.alsavo.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.AmoyActivity;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	final NewHomeFragment_New homeFragment;
	final LinearLayoutManager layoutManager;
	LoadMoreScrollListener(NewHomeFragment_New homeFragment , LinearLayoutManager layoutManager) {
		this.homeFragment = homeFragment;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrollStateChanged(RecyclerView v, int state) {
		super.onScrollStateChanged(v, state);
		// Both conditions must hold. With 10 items the last index is 9, so reaching item 9 while
		// still flinging does nothing; only the idle state that follows triggers the launch.
		if(homeFragment.storeAdapter.getItemCount()-1 == layoutManager.findLastCompletelyVisibleItemPosition() && state == RecyclerView.SCROLL_STATE_IDLE){
			ActivityLauncher.start(homeFragment.getActivity(),AmoyActivity.class);
		}
	}
	
	@Override
	public void onScrolled(RecyclerView v, int pixel, int y) {
		
		super.onScrolled(v, pixel, y);
		
	}
}
