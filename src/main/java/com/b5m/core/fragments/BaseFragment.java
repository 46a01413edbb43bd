/*
 * Base page fragment tied to a BaseUIManager, which is stored both as page and as the inherited
 * navigator field. The action bar's buttons and title image are reached through page, and each
 * getter returns null while no page is set. After views are initialised, the fragment arguments go
 * to the initBundle2 hook for subclasses. setTitle updates the stored title, the pageName field
 * and the page's title.
 */
package com.b5m.core.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.core.R;
import com.b5m.core.ui.BaseUIManager;

public class BaseFragment extends B5MFragment {
	/**
	 * Null until setPage or initWithPage is called, and every page-based getter checks for that.
	 */
	public BaseUIManager page;
	protected boolean loaded = false;
	protected String title;

	public Bundle preprocessArgs(Bundle args) {
		return args;
	}

	/**
	 * Kept separate from the fragment arguments and never null.
	 */
	private Bundle extras = new Bundle();

	public void onVisibleChanged(boolean visible) {

	}

	protected Button getLeftButton() {
		return page != null ? page.getActionBar().leftButton : null;
	}

	protected Button getRightButton() {
		return page != null ? page.getActionBar().rightButton : null;
	}

	protected ImageView getTitleImage() {
		return page != null ? page.getActionBar().titleImage : null;
	}

	public BaseUIManager getPage() {
		return page;
	}

	protected void initBundle2(Bundle bundle) {
	}

	public boolean shouldInterceptBack() {
		return false;
	}

	public BaseFragment setPage(BaseUIManager ui) {
		this.page = this.navigator = ui;
		return this;
	}

	/**
	 * setArguments is only allowed before the fragment's state is saved, so call this before
	 * adding the fragment.
	 */
	public BaseFragment initWithPage(BaseUIManager ui, Bundle args) {
		this.page = this.navigator = ui;
		setArguments(args);
		if (args != null) {
			// A missing url key gives null rather than throwing; the catch only logs.
			try {
				String url = args.getString("url");
				Log.d("[BaseFragment]", "init() : url = " + url);
			} catch (Exception e) {
				Log.d("[BaseFragment]", "init() : exception = " + e);
			}
		}

		return this;

	}

	public void onBundleReady(Bundle bundle) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_container;
	}

	public Bundle getExtras() {
		return extras;
	}

	@Override
	public void doInitViews(View rootView) {
		super.doInitViews(rootView);
	}

	@Override
	public void afterInitViews() {
		super.afterInitViews();

		Bundle bundle = getArguments();
		// With no arguments, initBundle2 is skipped and subclass fields keep their defaults.
		if (bundle != null) {
			initBundle2(bundle);
		}

	}

	@Override
	protected void onActivityReady() {
	}

	public void onPageShow() {
	}

	public void onPageHide() {
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setTitle(String title) {
		this.title = title;
		// The tracked page name follows the title, so a later setTitle renames the page.
		this.pageName = title;
		if (page != null) {
			page.setTitle(title);
		}
	}
}
