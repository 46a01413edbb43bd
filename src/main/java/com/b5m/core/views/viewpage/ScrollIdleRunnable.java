package com.b5m.core.views.viewpage;

class ScrollIdleRunnable implements Runnable {

	final ViewPagerCompat viewPager;

	ScrollIdleRunnable(ViewPagerCompat viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void run() {
		// back to the idle scroll state
		viewPager.setScrollState(0);
		viewPager.populate();
	}

}
