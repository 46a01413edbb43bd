/*
 * Tells PullToRefreshBase when the wrapped grid is at the top or bottom of its content, which is
 * when a pull may start from that end. A grid with no items or no laid-out children counts as
 * being at both ends.
 */
package com.b5m.core.views.pulltorefersh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Pull-to-refresh around a GridView built from this view's attributes (numColumns and so on).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		GridView grid = getRefreshableView();
		if (grid.getCount() == 0 || grid.getChildCount() == 0) {
			return true;
		}
		View first = grid.getChildAt(0);
		// The first item must be showing and its top must not sit above the top padding; for
		// example, a top of 10 with a padding of 10 is ready.
		return grid.getFirstVisiblePosition() == 0 && first.getTop() >= grid.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		GridView grid = getRefreshableView();
		if (grid.getCount() == 0 || grid.getChildCount() == 0) {
			return true;
		}
		View last = grid.getChildAt(grid.getChildCount() - 1);
		// This mirrors the top test: the last item must be showing and its bottom must lie inside
		// the bottom padding.
		return grid.getLastVisiblePosition() == grid.getCount() - 1
				&& last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}
}
