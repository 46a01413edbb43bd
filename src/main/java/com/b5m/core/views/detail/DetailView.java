package com.b5m.core.views.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alsavo.adapter.BannerAdapter;
import com.b5m.core.R;

/**
 * The goods detail page: a first page with the banner over the top fragment, and a second page
 * with the bottom fragment, reached by dragging up at the end of the first (MScrollWrapperView).
 */
public class DetailView extends FrameLayout {

    private final MScrollWrapperView wrapperView;
    private final ViewPager headPager;
    private final FrameLayout topContainer;
    private final FrameLayout bottomContainer;
    private BannerAdapter headAdapter;
    private Fragment topFragment;
    private Fragment bottomFragment;

    public DetailView(Context context) {
        this(context, null);
    }

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapperView = new MScrollWrapperView(context);

        LinearLayout topPage = new LinearLayout(context);
        topPage.setOrientation(LinearLayout.VERTICAL);
        headPager = new MViewPager(context);
        headPager.setId(R.id.detail_head_pager);
        topPage.addView(headPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        topContainer = new FrameLayout(context);
        topContainer.setId(R.id.detail_top_container);
        topPage.addView(topContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        wrapperView.addView(topPage);

        bottomContainer = new FrameLayout(context);
        bottomContainer.setId(R.id.detail_bottom_container);
        wrapperView.addView(bottomContainer);

        addView(wrapperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The banner is square, but takes at most half of the page.
        final int bannerHeight = Math.min(w, h / 2);
        post(new Runnable() {
            @Override
            public void run() {
                headPager.getLayoutParams().height = bannerHeight;
                headPager.requestLayout();
            }
        });
    }

    public void setMaxVelocityTracker(int maxVelocity) {
        wrapperView.setMaxVelocity(maxVelocity);
    }

    public void setHeadAdapter(BannerAdapter adapter) {
        headAdapter = adapter;
        headPager.setAdapter(adapter);
    }

    /**
     * The listener is given to the banner adapter, so pages built from then on use it.
     */
    public void setBannerOnClickListener(View.OnClickListener listener) {
        if (headAdapter != null) {
            headAdapter.setOnClickListener(listener);
        }
    }

    /**
     * Rebuilds the banner pages from the adapter's current images.
     */
    public void refreshHead() {
        headPager.setAdapter(headAdapter);
    }

    /**
     * Whether the second page can be reached; false until the goods data has loaded.
     */
    public void setCanMoveToBottom(boolean canMoveToBottom) {
        wrapperView.setCanMoveToBottom(canMoveToBottom);
    }

    public Integer getHeadSelection() {
        return headPager.getCurrentItem();
    }

    public void setTopFragment(Fragment fragment) {
        topFragment = fragment;
    }

    public void setBottomFragment(Fragment fragment) {
        bottomFragment = fragment;
    }

    /**
     * Puts the top and bottom fragments into their pages.
     */
    public void initFragments() {
        android.app.FragmentTransaction transaction = ((Activity) getContext()).getFragmentManager().beginTransaction();
        if (topFragment != null) {
            transaction.replace(R.id.detail_top_container, topFragment);
        }
        if (bottomFragment != null) {
            transaction.replace(R.id.detail_bottom_container, bottomFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public MScrollWrapperView getWrapperView() {
        return wrapperView;
    }

    /**
     * Back to the first page at once, with the first banner.
     */
    public void resetScroll() {
        wrapperView.showPage(0, false);
        headPager.setCurrentItem(0, false);
    }

    /**
     * Back to the first page, animated.
     */
    public void backToTop() {
        wrapperView.showPage(0, true);
    }
}
