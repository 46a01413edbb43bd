/*
 * Horizontally scrolling strip of text tabs kept in step with a ViewPager. setViewPager registers
 * the indicator as the pager's page listener and builds one equal-weight tab per page from the
 * adapter's titles, plus icons when the adapter is an IconPagerAdapter. setCurrentItem is the
 * single path that moves the pager, swaps the scale animation between tabs and queues a centring
 * scroll. Page changes come back through onPageSelected into setCurrentItem, tab clicks go through
 * TabClickListener to the pager, and the other pager callbacks are forwarded to an optional
 * listener.
 */
package com.alsavo.views.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.views.indicator.IconPagerAdapter;
import com.b5m.core.views.indicator.PageIndicator;
import com.alsavo.R;

/**
 * Horizontally scrolling tab indicator bound to a ViewPager; the selected
 * tab is scaled up with an animation.
 */
public class TabPageIndicatorFontScale extends HorizontalScrollView implements PageIndicator {

    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";
    private final OnClickListener tabClickListener = new TabClickListener(this);
    private final DividerLinearLayout tabContainer;

    /**
     * Package-private so TabClickListener and ScrollToTabRunnable can reach them; scrollRunnable
     * is non-null only while a centring scroll is pending.
     */
    OnTabReselectedListener tabReselectedListener;
    ViewPager mViewPager;
    Runnable scrollRunnable;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * lastSelectedIndex is the tab currently shown as selected, or -1 after clearSelection;
     * selectedIndex is the position most recently requested.
     */
    private int lastSelectedIndex;
    private int selectedIndex;
    /**
     * Upper bound on a tab's measured width, set in onMeasure; -1 means no limit.
     */
    private int tabMaxWidth;

    public TabPageIndicatorFontScale(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        tabContainer = new DividerLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);

        context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator).recycle();

        // The container wraps its content in width so the strip can scroll past the screen edge.
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Cancels any pending scroll before posting a new one, so only the latest target is used.
     * Posting defers the scroll until after layout, when tab positions are known.
     */
    private void scrollToTab(int position) {
        final View tab = tabContainer.getChildAt(position);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollToTabRunnable(this, tab);
        post(scrollRunnable);
    }

    private void addTab(int index, CharSequence title, int iconResId) {
        TabView tabView = new TabView(getContext());
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(title);
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }

        // Zero width with weight 1 makes the tabs share the container width equally when it fills
        // the viewport.
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * A position with no child, such as -1, is ignored, and the scale animation runs only on a
     * TextView child.
     */
    private void updateTabSelection(int position, boolean selected) {
        View tabView = tabContainer.getChildAt(position);
        if (tabView != null) {
            tabView.setSelected(selected);
        }

        if (tabView instanceof TextView) {
            TextView tmp = (TextView) tabView;
            if (selected) {
                animateScale(tmp, 1.0f, 1.2f, 1.0f, 1.2f);
            } else {
                animateScale(tmp, 1.2f, 1.0f, 1.2f, 1.0f);
            }
        }
    }

    /**
     * Scales around the view's centre over 200 ms and keeps the end scale through fillAfter; a
     * selected tab goes from 1.0 to 1.2, a deselected one from 1.2 back to 1.0.
     */
    public void animateScale(View tmp, float fromX, float toX, float fromY, float toY) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        tmp.startAnimation(scaleAnimation);
    }

    /**
     * Rebuilds every tab from the bound pager's adapter, so setViewPager must have run first. A
     * null title becomes an empty string. The selection is clamped to the new range: for example,
     * selectedIndex 5 with 3 pages becomes 2, and with 0 pages becomes 0.
     */
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }

            int iconResId = ((iconAdapter != null) ? iconAdapter.getIconResId(i) : 0);
            addTab(i, title, iconResId);

        }
        if (selectedIndex >= count) {
            selectedIndex = Math.max(count - 1, 0);
        }
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts a scroll that was still pending at detach, since onDetachedFromWindow took it
        // off the queue.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    //在onMeasure()方法中考虑如何进行子控件的排布。
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width fills the viewport so the weighted tabs stretch across it; any other mode
        // lets them keep their size and scroll.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        //标签页的数量
        final int childCount = tabContainer.getChildCount();

        // With more than two tabs each is capped at 40% of the width, with exactly two at half,
        // and otherwise uncapped. For example, a 1000 px width gives a 400 px cap for three tabs
        // and 500 px for two.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY
                || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // When an exact width changes, selecting the current tab again re-centres it for the new
        // size.
        if (lockedExpanded && oldWidth != newWidth && mViewPager != null) {
            setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

    }

    /**
     * Order matters: the old tab is deselected before selectedIndex changes, and lastSelectedIndex
     * is written last so the next call deselects this tab. Moving the pager fires onPageSelected
     * on this indicator when the page actually changes, which re-enters this method with the same
     * position.
     */
    public void setCurrentItem(int position) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        updateTabSelection(lastSelectedIndex, false);

        selectedIndex = position;
        mViewPager.setCurrentItem(position);

        updateTabSelection(position, true);
        scrollToTab(position);

        lastSelectedIndex = position;
    }

    /**
     * Shows no tab as selected until the next selection.
     */
    public void clearSelection() {
        // With -1 stored, getChildAt returns null, so the next setCurrentItem has no tab to
        // deselect.
        updateTabSelection(lastSelectedIndex, false);
        lastSelectedIndex = -1;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    public void setShowDividers(int showDividers) {
        tabContainer.setShowDividers(showDividers);
    }

    /**
     * Passing the pager that is already bound does nothing, not even a tab rebuild. A new pager
     * needs an adapter, because notifyDataSetChanged reads it.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager != view) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }

            PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            mViewPager = view;
            view.addOnPageChangeListener(this);
            notifyDataSetChanged();
        }
    }

    public static interface OnTabReselectedListener {

        void onTabReselected(int position);
    }

    /**
     * Also called on every tab click, with the clicked tab.
     */
    public static interface OnTabSelectedListener extends OnTabReselectedListener {

        void onTabSelected(int position);
    }

    class TabView extends TextView {
        /**
         * Page position of this tab, set by addTab and read by TabClickListener.
         */
        private int mIndex;

        public TabView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Re-measure if we went beyond our maximum size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // For example, text needing 450 px under a 400 px cap is measured a second time at
            // exactly 400.
            if (tabMaxWidth > 0 && getMeasuredWidth() > tabMaxWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(tabMaxWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
