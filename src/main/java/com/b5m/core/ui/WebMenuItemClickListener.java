/*
 * Click handler for the web bar's menu button, acting on the text it was given. Text matching
 * UrlUtils.pattern goes to the manager's validateUrl when UrlUtils.isJsUrl accepts it; otherwise
 * it opens in the browser activity with a "url" extra. Any other text runs in the current web view
 * as a javascript: URL.
 */
package com.b5m.core.ui;

import android.os.Bundle;
import android.view.View;

import com.b5m.common.utils.UrlUtils;
import com.b5m.core.commons.ActivityLauncher;

class WebMenuItemClickListener implements View.OnClickListener{
    final WebActionBar webBar;
    final String url;

    WebMenuItemClickListener(WebActionBar webBar, String url){
        this.webBar = webBar;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if(UrlUtils.pattern.matcher(url).matches()) {
            // URL
            if(UrlUtils.isJsUrl(url)) {
                webBar.uiManager.validateUrl(url);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                ActivityLauncher.startActivity(v.getContext(), "com.b5m.BROWSER_ACTIVITY", bundle);
            }
        } else {
            // JavaScript Code
            webBar.uiManager.getWebView().loadUrl("javascript:"+url);
        }
    }
}
