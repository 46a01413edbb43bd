package com.alsavo.popup;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alsavo.modem.Above;

class TargetClickListener implements View.OnClickListener {
	final WebMenuPopup popup;
	final Above.TargetsEntity target;

	TargetClickListener(WebMenuPopup popup, Above.TargetsEntity target) {
		this.popup = popup;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		// A target without a host is treated as a JavaScript call for the page
		if (!TextUtils.isEmpty(Uri.parse(target.getUrl()).getHost())) {
			popup.webView.loadUrl(target.getUrl());
		} else {
			String method = "javascript:" + target.getUrl();
			popup.webView.loadUrl(method);
		}
		popup.dismiss();
	}
}
