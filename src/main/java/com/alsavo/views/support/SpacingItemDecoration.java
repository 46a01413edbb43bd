/*
 * An item decoration that pads each item of a GridLayoutManager or StaggeredGridLayoutManager by a
 * fixed spacing. Only first-row items get top padding, and the first and other columns split the
 * inner gaps unevenly.
 */
package com.alsavo.views.support;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 when the layout manager is neither grid type.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        // Holds the adapter position, not a count; positions below spanCount form the first row
        // and get top spacing.
        int childCount = parent.getChildAdapterPosition(view);
        int left = spacing;
        int right = spacing;
        int top = childCount >= spanCount ? 0 : spacing;
        int bottom = spacing;
        // A position divisible by spanCount is a first-column item and gets full left and half
        // right spacing; other columns get the reverse. With spacing 20 and span 3, position 0
        // gets left 20 and right 10, while positions 1 and 2 get left 10 and right 20.
        if (childCount % spanCount == 0) {
            left = spacing;
            right = spacing >> 1;
        } else {
            left = spacing >> 1;
            right =  spacing;
        }
        outRect.set(left, top, right, bottom);
    }

}
