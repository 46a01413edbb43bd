package com.b5m.core.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.ui.BaseUIManager;

/**
 * Root of the app's android.app fragments: inflates getLayoutId, runs the view hooks, then the
 * data hooks once the activity is ready, and reports the page to B5MDataTracker.
 */
public class B5MFragment extends Fragment {

	protected String pageName = this.getClass().getName();

	/**
	 * The page that hosts this fragment; BaseFragment sets it with its page.
	 */
	public BaseUIManager navigator;

	/**
	 * Kept while the fragment lives: a page popped back from the stack shows the same views.
	 */
	private View rootView;

	/**
	 * Whether the data hooks have run for rootView.
	 */
	private boolean dataBound;

	public int getLayoutId() {
		return 0;
	}

	public void doInitViews(View rootView) {
	}

	public void afterInitViews() {
	}

	public void initArguments() {
	}

	protected void onActivityReady() {
	}

	protected void initData() {
	}

	protected void loadData() {
	}

	protected void bindData() {
	}

	public void showLoading() {
	}

	public void hideLoading() {
	}

	/**
	 * The page shows again after the one above it was popped.
	 */
	public void onBackStackPopped() {
		reinit();
	}

	public void onFragmentStart() {
	}

	public void reinit() {
	}

	protected void lazyLoad() {
	}

	public void prepareData() {
	}

	public void initTitleBar() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onFragmentStart();
		initArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			doInitViews(rootView);
			afterInitViews();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onActivityReady();
		if (dataBound) {
			return;
		}
		dataBound = true;
		prepareData();
		initData();
		bindData();
		loadData();
	}

	@Override
	public void onPause() {
		super.onPause();
		B5MDataTracker.onPageFinish(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		initTitleBar();
		B5MDataTracker.onPageBegin(pageName);
	}
}
