/*
 * A ViewPager that can stop handling swipes: each dispatched touch while page 0 or 1 is showing
 * clears the flag and asks parents not to intercept, after which both intercept and touch handling
 * return false.
 */
package com.alsavo.views.viewpage.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	/**
	 * While false, onInterceptTouchEvent and onTouchEvent both return false; only setScanScroll
	 * sets it back to true.
	 */
	private boolean id = true;

	public CustomViewPager(Context context) {
		super(context);

	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.i("CustomViewPager", "====dispatchTouchEvent====事件分发");
		if (this.getCurrentItem() == 1 || this.getCurrentItem() == 0) {
			id = false;
			this.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !id ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !id ? false : super.onTouchEvent(ev);
	}

	/**
	 * 设置是否可以滑动
	 * @param id
	 */
	public void setScanScroll(boolean id) {
		this.id = id;
	}
}
