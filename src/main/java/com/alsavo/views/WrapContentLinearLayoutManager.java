/*
 * A LinearLayoutManager whose measure pass sizes the RecyclerView from its first adapter item
 * alone.
 */
package com.alsavo.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Measures the list to the height of its first item plus 20 px.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int itemCount = state.getItemCount();
        if (itemCount > 0) {
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                // The item is measured at the given width with an unspecified height, so it takes
                // its natural height; then it goes back to the recycler.
                view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                recycler.recycleView(view);
                // The width is the spec's size whatever its mode, and a 120 px first item makes
                // the list 140 px tall.
                setMeasuredDimension(View.MeasureSpec
                        .getSize(widthSpec), h + 20);
            }
        } else {
            // With no items, the list collapses to zero by zero.
            setMeasuredDimension(0,0);
        }
    }
}
