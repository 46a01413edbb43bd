/*
 * Draws a solid 20-pixel bar in one color under every visible RecyclerView child, spanning the
 * parent's width minus its horizontal padding.
 */
package com.alsavo.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration{

    private Paint p ;

    public ColorDividerDecoration(int color) {
        p = new Paint();
        p.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default offsets are empty, so no space is reserved and each bar is painted over
        // whatever lies beneath the child, such as the next item.
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // draws a 20 px bar in the paint color below each child
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For a child whose bottom is 300 with a 10 px bottom margin, the bar covers y 310 to
            // 330.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + 20;
            Rect rect = new Rect(left, top, right, bottom);
            c.drawRect(rect, p);
        }
    }
}
