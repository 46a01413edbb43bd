/*
 * Hosts the product detail screen in a DetailView that has a banner header, a web index pane on
 * top and an intro pager below. doInitViews wires up the panes and listeners. loadData starts the
 * detail request, whose listener fills detailItem and the views. Bus events received while the
 * fragment is started drive scrolling, reloading and the SKU dialog. The package-private fields
 * are read and written directly by the listener classes in this package.
 */
package com.alsavo.fragments.detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.detail.DetailView;
import com.alsavo.R;
import com.alsavo.adapter.BannerAdapter;
import com.alsavo.dialog.SKUDialog;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeStatus;
import com.alsavo.events.CodeWithState;
import com.alsavo.modem.DetailItem;
import com.alsavo.request.DetailDataRequest;
import com.alsavo.views.DetailBottomView;

import java.util.Iterator;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class DetailFragment extends BaseWebFragment {
	DetailItem detailItem;
	DetailIndexFragment indexFragment;
	DetailIntroFragment introFragment;
	BannerAdapter bannerAdapter;
	DetailView detailView;
	LoadingAnimation loadingAnimation;
	SKUDialog skuDialog;
	private DetailBottomView bottomView;

	private void dismissSkuDialog() {
		if (this.skuDialog != null && this.skuDialog.isAdded())
			this.skuDialog.dismiss();
	}

	/**
	 * A dialog already registered under the tag is reused, so a repeated event does not stack a
	 * second one; only a newly created dialog gets the dismiss listener.
	 */
	private void showSkuDialog(Bundle paramBundle) {
		try
		{
			this.skuDialog = ((SKUDialog) getFragmentManager().findFragmentByTag("SKUDialog"));
			if (this.skuDialog == null) {
				this.skuDialog = new SKUDialog();
				this.skuDialog.setDismissListener(new DialogDismissListener(this));
			}
			// the dialog arguments arrive as a JSON object string
			Bundle localBundle = new Bundle();
			JSONObject localJSONObject = new JSONObject(paramBundle.getString("args"));
			Iterator<String> localIterator = localJSONObject.keys();
			while (localIterator.hasNext())
			{
				String str = (String)localIterator.next();
				// Each JSON value is copied in its string form, so numbers or nested objects reach
				// the dialog as text.
				localBundle.putString(str, localJSONObject.optString(str));
			}
			if (!this.skuDialog.isAdded()) {
				this.skuDialog.setArguments(localBundle);
				// The page is told before the dialog is shown; DialogDismissListener sends the
				// matching hide call.
				this.indexFragment.loadUrl(String.format("javascript:window.B5MApp.onShowAbovePage()"));
				this.skuDialog.show(getFragmentManager(), "SKUDialog");
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	/**
	 * Must run after detailItem is set, since both cases read from it.
	 */
	final void setType(int paramInt) {
		this.bottomView.setType(paramInt);
		// type 1 shows the rebate, type 3 a countdown to the activity end
		switch (paramInt)
		{
			case 1:
				this.bottomView.setRebate(this.detailItem.getRebate_rate());
				break;
			case 3:
				try
				{
					// The timestamp is parsed as seconds and turned into milliseconds, so "1500"
					// becomes 1500000; a value that cannot be parsed leaves the timer unset.
					long l = 1000L * Long.parseLong(this.detailItem.getActivity_end_timestamp());
					this.bottomView.setTimer(l);
				}
				catch (Exception localException)
				{
					localException.printStackTrace();
				}
				break;
		}
	 }

	public int getLayoutId() {
		return R.layout.fragment_detail;
	}

	public void onEvent(CodeCount paramCodeCount) {
		this.detailView.resetScroll();
		this.indexFragment.reload();
	}

	public void onEvent(CodeStatus paramCodeStatus) {
		this.detailView.backToTop();
	}

	/**
	 * Code 0 opens the SKU dialog with the event's bundle; any other code closes it if it is
	 * showing.
	 */
	public void onEvent(CodeWithState paramCodeWithState) {
		if (paramCodeWithState.code == 0) {
			showSkuDialog(paramCodeWithState.bundle);
			return;
		}
		dismissSkuDialog();
	}

	public void onStart() {
		super.onStart();
		// The check avoids a second registration, which the bus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Returning true stops the web view from following any link by itself.
	 */
	public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		return true;
	}

	public void doInitViews(View paramView) {
		super.doInitViews(paramView);
		this.bottomView = ((DetailBottomView) paramView.findViewById(R.id.detailBottomView));
		this.detailView = ((DetailView) paramView.findViewById(R.id.detailView));
		this.loadingAnimation = ((LoadingAnimation) paramView.findViewById(R.id.WebViewProgress));
		this.detailView.setMaxVelocityTracker(2500);
		this.bannerAdapter = new BannerAdapter(getActivity());
		this.detailView.setHeadAdapter(this.bannerAdapter);
		this.indexFragment = new DetailIndexFragment();
		this.detailView.setTopFragment(this.indexFragment);
		this.introFragment = new DetailIntroFragment();
		this.detailView.setBottomFragment(this.introFragment);
		this.detailView.initFragments();
		this.detailView.getWrapperView().setOnTransListener(new ScrollTransListener(this));
		this.detailView.setBannerOnClickListener(new BannerClickListener(this));
	}

	public void loadData() {
		super.loadData();
		DetailDataRequest localDetailDataRequest = new DetailDataRequest(getArguments().getString("url"));
		localDetailDataRequest.setListener(new DetailLoadListener(this));
		// Shows the loading view (0 is View.VISIBLE); DetailLoadListener hides it on both success
		// and error.
		this.loadingAnimation.setVisibility(0);
		localDetailDataRequest.start();
	}
}
