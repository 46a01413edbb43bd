/*
 * Shows menu targets taken from an Above object, and on tap loads each target into an attached
 * WebView through TargetClickListener. setWebView must be called before any item is tapped,
 * because the listener reads the webView field at click time.
 */
package com.alsavo.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.Above;
import com.facebook.drawee.view.SimpleDraweeView;

public class WebMenuPopup extends BasePopup {
	private LinearLayout tabContainer;
	/**
	 * Read directly by TargetClickListener in the same package; stays null until setWebView is
	 * called.
	 */
	protected WebView webView;

	public WebMenuPopup(Context context) {
		super(context);
		popupWindow.setOutsideTouchable(true);

		setPopupHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setPopupWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	private void addTargetItem(Above.TargetsEntity targets) {
		View item = LayoutInflater.from(getContext()).inflate(R.layout.b5m_tabs_main_item, null);
		TextView tv = (TextView) item.findViewById(R.id.tab_tv);
		SimpleDraweeView img = (SimpleDraweeView) item.findViewById(R.id.tab_img);
		tv.setText(targets.getTitle());

		ImageLoader2.getInstance().loaderImage(img, targets.getImageUrl());
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		item.setTag(targets);
		// The listener is given the target directly, so it does not depend on the tag set above.
		item.setOnClickListener(new TargetClickListener(this, targets));

		tabContainer.addView(item, lpItem);
	}

	/**
	 * Appends without clearing, so a second call adds the new targets after the existing ones.
	 */
	public void addTargets(Above above) {
		for (Above.TargetsEntity t : above.getTargets()) {
			addTargetItem(t);
		}
	}

	@Override
	public View createContentView(Context context) {
		tabContainer = new LinearLayout(context);
		tabContainer.setBackgroundColor(getContext().getResources().getColor(R.color.white));
		return tabContainer;
	}

	public boolean isMenuShowing() {
		return isShowing();
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}
}
