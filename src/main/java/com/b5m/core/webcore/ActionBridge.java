/*
 * Object exposed to page JavaScript under the name "action", holding the WebViewCallback it was
 * built with.
 */
package com.b5m.core.webcore;

import com.b5m.core.ui.WebViewCallback;

public class ActionBridge {

	private WebViewCallback uiManager;

	public ActionBridge(WebViewCallback uiManager) {
		this.uiManager = uiManager;
	}

}
