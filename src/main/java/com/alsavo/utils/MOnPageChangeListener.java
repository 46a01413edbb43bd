/*
 * Keeps a row of dot indicators in step with a ViewPager. bindIndicators builds one ImageView per
 * adapter page in the given layout and highlights the current page, and onPageSelected then
 * recolours the dots as the user pages. bindIndicators must run before any page is selected, since
 * setIndicator walks the array it creates. The layout is hidden when there are zero or one pages.
 */
package com.alsavo.utils;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsavo.R;

public class MOnPageChangeListener implements ViewPager.OnPageChangeListener {

	private ImageView[] indicators;
	private ViewPager pager;

	public MOnPageChangeListener(ViewPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int currentPage) {
		setIndicator(currentPage);
	}

	private void setIndicator(int page) {
		for (int i = 0; i < indicators.length; i++) {
			// Only the dot at the selected index gets the highlight colour; a page index outside
			// the array leaves every dot grey.
			if (i == page) {
				indicators[i].setColorFilter(pager.getResources().getColor(
						R.color.default_b5m_color));
			} else {
				indicators[i].setColorFilter(pager.getResources().getColor(
						R.color.color_gray_2));
			}
		}
	}

	/**
	 * initialize the page indicators
	 */
	public void bindIndicators(ViewGroup indicatorLayout) {
		indicatorLayout.removeAllViews();
		// The array is rebuilt from the adapter count on each call, so call this again after the
		// page count changes.
		indicators = new ImageView[pager.getAdapter().getCount()];
		// Converts 5dp to pixels and rounds: density 2.0 gives 10.5, truncated to 10 px on each
		// side.
		final int padding = (int) (pager.getResources().getDisplayMetrics().density * 5.0f + 0.5f);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			indicators[i] = new ImageView(pager.getContext());
			indicators[i]
					.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
			indicators[i].setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			indicators[i].setAdjustViewBounds(true);
			indicators[i].setPadding(padding, 0, padding, 0);
			indicatorLayout.addView(indicators[i]);
		}
		setIndicator(pager.getCurrentItem());
		if (pager.getAdapter().getCount() <= 1) {
			indicatorLayout.setVisibility(View.GONE);
		} else {
			indicatorLayout.setVisibility(View.VISIBLE);
		}
	}
}
