/*
 * A GridLayoutManager that sizes itself in onMeasure by measuring a child view. For each item it
 * measures a child, adds one child extent along the scroll axis per row (vertical) or per column
 * (horizontal), and takes the cross-axis size from the first item. It then applies the parent's
 * measure-spec mode, stores the result in its fields and passes it to setMeasuredDimension.
 */
package com.alsavo.views.support;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MeasuringGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer that measureChild fills: index 0 is width and index 1 is height, both
     * including margins. It keeps its previous values when a measurement is skipped or throws.
     */
    private int[] childSize = new int[2];
    /**
     * The last size computed by onMeasure, written only through the setters.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public MeasuringGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        // position only gates the call against the item count.
        if (position < getItemCount()) {
            try {
                // On every call this fetches the view for position 0, whatever position was passed
                // in, and hands it back to the recycler after measuring.
                View v = recycler.getViewForPosition(0);
                if (v != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) v.getLayoutParams();

                    // The child specs subtract this manager's padding from the given spec and
                    // apply the child's own layout width and height.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(
                            widthSpec,
                            getPaddingLeft() + getPaddingRight(),
                            p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(
                            heightSpec,
                            getPaddingTop() + getPaddingBottom(),
                            p.height);

                    v.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = v.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = v.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(v);
                }
            } catch (Exception e) {
                // Failures are printed and swallowed, leaving measuredDimension as it was.
                e.printStackTrace();
            }
        }
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // do not presume that onMeasure() will always be called with an EXACTLY or AT_MOST
        // modespec - check it.


        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // These locals shadow the fields of the same names; the fields change only through the
        // setters at the end.
        int measuredWidth = 0;
        int measuredHeight = 0;

        int count = getItemCount();
        int span = getSpanCount();


        // sum one child size per row (or column) to get the total content size
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSize);

            if(getOrientation()==HORIZONTAL) {
                // A size is added only on the first item of each row or column. With span 3 and
                // vertical orientation, items 0 to 6 add a height at i = 0, 3 and 6, giving three
                // rows for seven items. The width comes from item 0 alone.
                measuredWidth = i%span == 0 ? measuredWidth + childSize[0] : measuredWidth;
                measuredHeight = i==0?childSize[1]:measuredHeight;
            }else{
                measuredHeight = i%span == 0 ? measuredHeight + childSize[1] : measuredHeight;
                measuredWidth =  i==0?childSize[0]:measuredWidth;
            }
        }

        // EXACTLY replaces the content size, AT_MOST caps it and UNSPECIFIED keeps it unchanged.
        switch (widthMode) {
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.AT_MOST:
                measuredWidth = Math.min(measuredWidth, widthSize);
                break;
            case View.MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
        }

        switch (heightMode) {
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.AT_MOST:
                measuredHeight = Math.min(measuredHeight, heightSize);
                break;
            case View.MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
        }

        setMeasuredHeight(measuredHeight);
        setMeasuredWidth(measuredWidth);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
