/*
 * Builds its children in code (a title, a pager sized to its tallest page and a row of dots) and
 * keeps them in step with one PagerAdapter. setAdapter stores the adapter and calls refresh(),
 * which attaches it again, rebuilds one dot per page and sets visibilities. The page-change
 * listener recolors the dots as pages are selected. Dots are only rebuilt in refresh(), so it has
 * to run again after the adapter's page count changes.
 */
package com.alsavo.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One filter section: a title, the pages of filter cells (a PagerAdapter of the filter adapters)
 * and a dot per page. refresh() shows the adapter's current pages; a section without pages is
 * hidden.
 */
public class FilterView extends LinearLayout {

    private final TextView titleView;
    private final WrapContentPager pager;
    private final LinearLayout dotLayout;
    private PagerAdapter adapter;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(8);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(padding, padding, padding, padding / 2);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new WrapContentPager(context);
        // A view made in code has no id until given one; the pager needs it to save and restore
        // its state.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(HORIZONTAL);
        dotLayout.setGravity(Gravity.CENTER);
        dotLayout.setPadding(0, padding / 2, 0, padding / 2);
        addView(dotLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        refresh();
    }

    /**
     * Shows the adapter's pages again from the first one.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        // Setting the adapter again drops the pager's pages and starts over at item 0, so
        // getCurrentItem() below is 0.
        pager.setAdapter(adapter);
        int count = adapter.getCount();
        dotLayout.removeAllViews();
        // A single page gets no dots; for three pages, three 6 dp dots with 3 dp on each side are
        // added, 12 dp per dot.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                dotLayout.addView(dot, params);
            }
            // New dots have no background; without this they stay invisible until the first page
            // change.
            selectDot(pager.getCurrentItem());
        }
        dotLayout.setVisibility(count > 1 ? VISIBLE : GONE);
        // Zero pages hide the whole section; one page shows the pager without dots.
        setVisibility(count > 0 ? VISIBLE : GONE);
        // Makes WrapContentPager measure again, since the new pages may differ in height.
        pager.requestLayout();
    }

    /**
     * Same as refresh().
     */
    public void refreshItems() {
        refresh();
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.parseColor(i == position ? "#FF5E00" : "#DDDDDD"));
            dotLayout.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Truncates: at density 1.5, dp(6) is 9 px and dp(3) is 4 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * A ViewPager as tall as its tallest page.
     */
    private static class WrapContentPager extends ViewPager {

        WrapContentPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured at the pager's width with no height limit, so its natural
                // height is read; only the pages the pager currently holds are children, not every
                // page of the adapter.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // A fixed height from the parent wins; otherwise pages 120 and 200 px tall make the
            // pager exactly 200 px, and no children make it 0.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
