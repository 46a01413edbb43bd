/*
 * Bottom pane of the detail screen: a view pager with a tab indicator whose pages come from the
 * item's sections. setDetailItem stores the item and refreshes the adapter and tabs at once if the
 * fragment is added; otherwise it only updates the field.
 */
package com.alsavo.fragments.detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.indicator.TabPageIndicator;
import com.alsavo.R;
import com.alsavo.adapter.DetailPagerAdapter;
import com.alsavo.modem.DetailItem;

public class DetailIntroFragment extends BaseFragment {
	private DetailItem detailItem;
	private DetailPagerAdapter pagerAdapter;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	private void updateSections(DetailItem item) {
		this.pagerAdapter.setSection(item.getSection());
		// The indicator is notified after the adapter changes, so its tabs match the new sections.
		this.tabIndicator.notifyDataSetChanged();
	}

	public void setDetailItem(DetailItem detailItem) {
		this.detailItem = detailItem;
		if (isAdded())
			updateSections(detailItem);
	}

	public int getLayoutId() {
		return R.layout.fragment_intro;
	}

	public void doInitViews(View paramView) {
		super.doInitViews(paramView);
		this.viewPager = ((ViewPager) paramView.findViewById(R.id.viewPager));
		this.pagerAdapter = new DetailPagerAdapter(getFragmentManager());
		this.viewPager.setAdapter(this.pagerAdapter);
		this.tabIndicator = ((TabPageIndicator) paramView.findViewById(R.id.tabIndicator));
		this.tabIndicator.setViewPager(this.viewPager);
	}

	public void initData() {
		super.initData();
	}
}
