package com.b5m.core.views.pulltorefersh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The RecyclerView pull-to-refresh (PullToRefreshRecyclerView) under the name the rebate page
 * uses.
 */
public class PullToRefreshRecycleView extends PullToRefreshRecyclerView {

	public PullToRefreshRecycleView(Context context) {
		super(context);
	}

	public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
