/*
 * Drives the phone browser chrome around the current web view: it finds the progress bar,
 * navigator bar and back button in the activity, wires their listeners, and keeps title, progress
 * and the go/stop/reload icon in step with the current tab. Tab changes and page lifecycle
 * callbacks from the base manager feed into updateUrlBar and the progress bar. A script stored by
 * setJs is run in each page whose client load finishes. Back handling asks the superclass first,
 * then web history, then finishes the activity.
 */
package com.b5m.core.managers;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b5m.core.R;
import com.b5m.core.activitys.CoreFragmentActivity;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.fragments.BaseWebViewFragment;
import com.b5m.core.fragments.PhoneWebViewFragment;
import com.b5m.core.views.NavigatorBar;
import com.b5m.core.webcore.CustomWebView;

public class PhoneUIManager extends BasePhoneUIManager {
	


	

	static {
		// Runs once at class load, so every instance shares the fade animation type.
		sAnimationType = AnimationType.FADE;
	}
	

	

	/**
	 * Script source injected after each client page finish; null or empty means nothing is
	 * injected.
	 */
	private String js;

	// Public methods
	public PhoneUIManager(CoreFragmentActivity activity)
	{
		super(activity);

		// Setup the UI
		setupUI();
	}
	
	
	public PhoneUIManager(B5MFragment bmf) {
		super((CoreFragmentActivity) bmf.getActivity());
	}


	protected void setupUI()
	{
		mProgressBar = (ProgressBar) mActivity.findViewById(R.id.WebViewProgress);
		// Determinate bar on a 0 to 100 scale, hidden until a page starts loading.
		mProgressBar.setIndeterminate(false);
		mProgressBar.setMax(100);
		mProgressBar.setVisibility(View.GONE);
		
		navigatorBar = (NavigatorBar) mActivity.findViewById(R.id.navigatorBar);
		navigatorBar.setEventListener(new NavigatorBar.OnBarEventListener() {
			@Override
			public void onVisibilityChanged(boolean visible)
			{
				// Showing the bar always shows the button; hiding it removes the button only while
				// the current tab shows the start page.
				if(visible)
				{
					navigatorBar.showGoStopReloadButton();
				}
				else
				{
					BaseWebViewFragment currentFragment = getCurrentWebViewFragment();
					if(currentFragment != null)
					{
						if(currentFragment.isStartPageShown())
						{
							navigatorBar.hideGoStopReloadButton();
						}
					}
				}
			}

			@Override
			public void onUrlValidated()
			{
				loadCurrentUrl();
			}

			@Override
			public void onGoStopReloadClicked()
			{
				// One button toggles: a loading page is stopped, an idle one is reloaded.
				if(getCurrentWebView().isLoading())
				{
					getCurrentWebView().stopLoading();
				}
				else
				{
					getCurrentWebView().reload();
				}
			}
		});
		
		navigatorBar.setTitle(R.string.app_name);
		

		mBack = (ImageView) mActivity.findViewById(R.id.BtnBack);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseWebViewFragment currentFragment = getCurrentWebViewFragment();
				// Steps back in web history only for a real page when canGoBack is set; otherwise
				// the activity is closed.
				if(currentFragment != null && (!currentFragment.isStartPageShown())
						&& (canGoBack)) {
					getCurrentWebView().goBack();
				}else {
					mActivity.finish();
				}
			}
		});
	}

	public void addTab(String url, boolean openInBackground)
	{
		super.addTab(url, openInBackground);
		updateUrlBar();
		
		
	}

	@Override
	protected void closeLastTab()
	{	
		super.closeLastTab();
	}

	@Override
	protected void closeTabByIndex(int index)
	{
		super.closeTabByIndex(index);
		updateUrlBar();
	}
	
	protected void showCurrentTab(boolean notifyTabSwitched)
	{
		super.showCurrentTab(notifyTabSwitched);
		
	}

	

	@Override
	public boolean onKeyBack() {
		// Returns true when the key is consumed. Example: superclass declines, no web history,
		// home page is the start page and the tab is not showing it, so the activity finishes and
		// true is returned.
		if (!super.onKeyBack()) {
			CustomWebView webView = getCurrentWebView();
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}

			if (isHomePageStartPage() && !isStartPageShownOnCurrentTab()) {
				mActivity.finish();
				return true;
			}
		}
		return false;
	}
	

	
	
	@Override
	public void onPageStarted(WebView webview, String url, Bitmap f) {
		
		
		// Only the current tab drives the shared progress bar; background tabs load without
		// touching it.
		if (webview == getCurrentWebView()) {
			mProgressBar.setProgress(0);
			mProgressBar.setVisibility(View.VISIBLE);
			updateBackForwardEnabled();
		}
		// Throws ClassCastException unless the view is a CustomWebView whose parent fragment is a
		// PhoneWebViewFragment.
		CustomWebView customWebView = (CustomWebView)webview;
		PhoneWebViewFragment topWindow = (PhoneWebViewFragment)customWebView.getParentFragment();
		if(topWindow != null && mFragmentsList.indexOf(topWindow) != -1){
			
		}
		
	}

	@Override
	public void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		if (webview == getCurrentWebView()) {
			mProgressBar.setProgress(100);
			mProgressBar.setVisibility(View.GONE);
			updateBackForwardEnabled();
		}
		
	}

	


	

	@Override
	public boolean onKeySearch() {
		
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	@Override
	protected void updateUrlBar()
	{
		BaseWebViewFragment currentFragment = getCurrentWebViewFragment();
		CustomWebView webview = null;
		// A shown start page is treated as having no web view, so the bar shows the app name and
		// no progress.
		if(currentFragment != null && currentFragment.isStartPageShown()){
			webview = null;
		}else {
			webview = getCurrentWebView();
		}
		if (null != webview) {
			String title = webview.getTitle();
			// A null or empty title falls back to the app name.
			if ((title != null) && (title.isEmpty() == false))
			{
				navigatorBar.setTitle(title);
			}
			else
			{
				navigatorBar.setTitle(R.string.app_name);
			}

			// While loading, the bar shows the view's current progress and the button the stop
			// icon; otherwise the refresh icon.
			if (webview.isLoading())
			{
				mProgressBar.setProgress(webview.getProgress());
				mProgressBar.setVisibility(View.VISIBLE);

				

				navigatorBar.setGoStopReloadImage(R.drawable.ic_stop);
			}
			else
			{
				mProgressBar.setVisibility(View.GONE);
				navigatorBar.setGoStopReloadImage(R.drawable.ic_refresh);
			}
			updateBackForwardEnabled();
		}
		else
		{
			
			navigatorBar.setTitle(R.string.app_name);
			mProgressBar.setVisibility(View.GONE);
		}

	}

	

	@Override
	public void onShowStartPage() {
		super.onShowStartPage();
	}
	
	@Override
	public void onClientPageFinished(CustomWebView webview,String url) {
		super.onClientPageFinished(webview, url);
		PhoneWebViewFragment topWindow = (PhoneWebViewFragment)webview.getParentFragment();
		// Runs after the superclass handling, for every client page finish, including background
		// tabs.
		setFilterJs(webview,js);
		if(topWindow != null) {
			if(!topWindow.isStartPageShown() && !webview.isLoading()){
				if(mFragmentsList.indexOf(topWindow) != -1){
					
				}
			}
		}
	}
	@Override
	public void setJs(String nsJs) {
		js = nsJs;
	}
	
	public void setFilterJs(CustomWebView webView,String js) {
		if (!TextUtils.isEmpty(js)) {
            // Prefixing with the javascript scheme makes loadUrl run the script in the current
            // page.
            webView.loadUrl("javascript:"+js);
        }
	}

	@Override
	protected Fragment createStartPageFragment() {
		// Reuses the fragment registered under the start page tag; only when that is not a
		// B5MFragment and action exists is a new one requested, so null may be returned.
		Fragment fragment = mFragmentManager.findFragmentByTag(STARTPAGE_FRAGMENT);
		if (!(fragment instanceof B5MFragment) && action != null) {
			fragment = action.createStartPageFragment();
		}
		return fragment;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}


	

}
