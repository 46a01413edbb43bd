/*
 * Web page fragment with a pull-to-refresh header whose labels are blanked, and a loading
 * animation shown from page start until page finish. A pull to refresh ends the refresh at once
 * and posts a CodeStatus event, which DetailFragment handles by scrolling its detail view back to
 * the top.
 */
package com.alsavo.fragments.detail;

import android.view.View;
import android.webkit.WebView;

import com.b5m.core.ui.WebDelegateFactory;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.pulltorefersh.internal.LoadingLayout;
import com.alsavo.R;
import com.alsavo.events.CodeStatus;
import com.alsavo.fragments.UrlFragment;

import de.greenrobot.event.EventBus;

public class DetailUrlFragment extends UrlFragment {
	private LoadingAnimation loadingAnimation;

	public void doInitViews(View paramView) {
		this.page = WebDelegateFactory.createWebDelegate(this);
		super.doInitViews(paramView);
		this.loadingAnimation = ((LoadingAnimation) paramView.findViewById(R.id.WebViewProgress));
		LoadingLayout localLoadingLayout = this.refreshView.getHeaderLayout();
		localLoadingLayout.setmPullLabel("");
		localLoadingLayout.setmReleaseLabel("");
		localLoadingLayout.setmRefreshingLabel("");
	}

	public void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
		this.loadingAnimation.setVisibility(8);
	}

	public void onPageStarted(WebView paramWebView, String paramString) {
		super.onPageStarted(paramWebView, paramString);
		this.loadingAnimation.setVisibility(0);
	}

	public void refreshPage() {
		onRefreshDone();
		EventBus.getDefault().post(new CodeStatus(0));
	}

	public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		// Each link is loaded in this same web view, and returning true tells the web view the
		// load has been handled.
		paramWebView.loadUrl(paramString);
		return true;
	}
}
