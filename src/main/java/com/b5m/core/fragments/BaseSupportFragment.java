/*
 * Base support-library fragment that splits the lifecycle into hooks. onCreate calls
 * initArguments, onCreateView inflates getLayoutId and passes the root to doInitViews, and
 * onActivityCreated calls onActivityReady. onResume and onPause report the start and end of the
 * page to B5MDataTracker, under the runtime class's full name.
 */
package com.b5m.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.commons.B5MDataTracker;

public abstract class BaseSupportFragment extends Fragment {
	private String pageName = this.getClass().getName();

	public int getLayoutId() {
		// 0 is not a layout, so any subclass that shows views must override this, or the inflate
		// call throws.
		return 0;
	}

	public void doInitViews(View rootView) {
	}

	public void initArguments() {
	}

	protected void onActivityReady() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onActivityReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayoutId(), container, false);
		doInitViews(rootView);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		B5MDataTracker.onPageFinish(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		B5MDataTracker.onPageBegin(pageName);
	}
}
