/*
 * LinearLayout that draws its own middle dividers by reserving space for them in child margins and
 * painting the drawable into that space. The divider, its padding and the show flags come from a
 * theme style. measureChildWithMargins sets a qualifying child's leading margin to the divider
 * thickness, and onDraw paints a divider at that margin, taking the horizontal or vertical path by
 * orientation. Both steps ask shouldDrawDivider, which keeps the reserved space and the drawn
 * dividers aligned.
 */
package com.alsavo.views.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

class DividerLinearLayout extends LinearLayout {

    /**
     * Index order matters: 0 is the divider, 1 is showDividers and 2 is dividerPadding, matching
     * the getters in the constructor.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding
    };

    private Drawable divider;
    private int dividerHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int showDividers;

    public DividerLinearLayout(Context context, int defStyleAttr) {
        super(context);

        // No AttributeSet is passed, so values come only from the style that defStyleAttr points
        // to in the theme.
        final TypedArray attributes = context.obtainStyledAttributes(null, DIVIDER_ATTRS, defStyleAttr, 0);
        setDividerDrawable(attributes.getDrawable(0));
        dividerPadding = attributes.getDimensionPixelSize(2, 0);
        showDividers = attributes.getInteger(1, 0);
        attributes.recycle();
    }

    /**
     * Spans the content width minus dividerPadding at both ends. For example, width 400 with
     * padding 10 on each side and dividerPadding 8 gives bounds from 18 to 382, dividerHeight tall
     * from top.
     */
    private void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDivider(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    drawHorizontalDivider(canvas, child.getTop() - lp.topMargin);
                }
            }
        }

        if (shouldDrawDivider(count)) {
            final View child = getChildAt(count - 1);
            int bottom;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    /**
     * Same as the horizontal case turned sideways: dividerWidth wide from left, spanning the
     * height minus padding and dividerPadding.
     */
    private void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth,
                getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    private void drawVerticalDividers(Canvas canvas) {
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (shouldDrawDivider(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (shouldDrawDivider(count)) {
            final View child = this.getChildAt(count - 1);
            int right;
            if (child == null) {
                right = this.getWidth() - this.getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    /**
     * True only for an index strictly between 0 and the child count, when SHOW_DIVIDER_MIDDLE is
     * set and some earlier child is not GONE. For example, with children A (GONE), B and C, index
     * 1 is false because A is gone, and index 2 is true because B is visible. So no divider
     * appears above the first visible child.
     */
    private boolean shouldDrawDivider(int index) {
        if (index == 0 || index == this.getChildCount()) {
            return false;
        }
        if ((showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
            return false;
        }
        for (int i = index - 1; i >= 0; i--) {
            if (this.getChildAt(i).getVisibility() != View.GONE) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Overwrites the leading margin (top when vertical, left when horizontal) with the divider
        // thickness, so LinearLayout leaves that gap for onDraw to paint into.
        final int i = indexOfChild(child);
        final int orientation = this.getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (shouldDrawDivider(i)) {
            if (orientation == VERTICAL) {
                params.topMargin = this.dividerHeight;
            } else {
                params.leftMargin = this.dividerWidth;
            }
        }

        final int count = getChildCount();
        if (i == count - 1 && shouldDrawDivider(count)) {
            if (orientation == VERTICAL) {
                params.bottomMargin = this.dividerHeight;
            } else {
                params.rightMargin = this.dividerWidth;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so children cover the divider where they
        // overlap it. A vertical layout stacks its children and so needs horizontal dividers.
        if (this.divider != null) {
            if (this.getOrientation() == VERTICAL) {
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            this.dividerWidth = divider.getIntrinsicWidth();
            this.dividerHeight = divider.getIntrinsicHeight();
        } else {
            this.dividerWidth = 0;
            this.dividerHeight = 0;
        }
        // A ViewGroup skips onDraw while it is marked will-not-draw, so drawing must be enabled
        // whenever a divider is set, or no divider ever appears.
        this.setWillNotDraw(divider == null);
        this.requestLayout();
    }

    @Override
    public void setShowDividers(int showDividers) {
        // Stores the flags only; margins and dividers follow them at the next measure and draw.
        this.showDividers = showDividers;
    }
}
