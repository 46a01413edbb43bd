/*
 * Reports the wrapped list as being at an end when it cannot scroll any further that way, which
 * lets PullToRefreshBase start a pull from that end.
 */
package com.b5m.core.views.pulltorefersh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a RecyclerView.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

	public PullToRefreshRecyclerView(Context context) {
		super(context);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
		return new RecyclerView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Direction -1 asks whether the list can scroll toward the top, and 1 toward the bottom.
		return !getRefreshableView().canScrollVertically(-1);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return !getRefreshableView().canScrollVertically(1);
	}
}
