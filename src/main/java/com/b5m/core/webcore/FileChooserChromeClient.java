/*
 * Chrome client that routes page file uploads to a system chooser and forwards progress, titles
 * and icons to the WebViewCallback. A file request stores the page's value callback in a public
 * field. It then starts a chooser from the callback's activity, with request code 1 for
 * single-file requests and 2 for onShowFileChooser requests. The getters return that stored
 * callback, so whoever handles the activity result can deliver the chosen Uri. New windows reuse
 * the callback's web view, and console messages are swallowed.
 */
package com.b5m.core.webcore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.b5m.core.ui.WebViewCallback;

public class FileChooserChromeClient extends WebChromeClient {

	/**
	 * Set by the single-file openFileChooser and read back through getUploadMessage or
	 * getFileCallback; each new request overwrites it.
	 */
	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> uploadMessageArray;

	private WebViewCallback uiManager;

	public FileChooserChromeClient(WebViewCallback uiManager) {
		this.uiManager = uiManager;
	}

	/**
	 * Accepts any openable content of any type, and request code 2 tells this result apart from
	 * the code 1 single-file path. uiManager must be non-null here because it is used without a
	 * check.
	 */
	private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
		uploadMessageArray = uploadMsg;
		Intent intentContent = new Intent(Intent.ACTION_GET_CONTENT);
		intentContent.addCategory(Intent.CATEGORY_OPENABLE);
		intentContent.setType("*/*");

		Intent intentAll = new Intent(Intent.ACTION_CHOOSER);
		intentAll.putExtra(Intent.EXTRA_INTENT, intentContent);
		intentAll.putExtra(Intent.EXTRA_TITLE, "File Chooser");

		Intent chooser = Intent.createChooser(intentAll, "File Chooser");
		uiManager.getActivity().startActivityForResult(chooser, 2);
	}

	public ValueCallback<Uri> getUploadMessage() {
		return uploadMessage;
	}

	public ValueCallback<Uri[]> getUploadMessageArray() {
		return uploadMessageArray;
	}

	public ValueCallback<Uri> getFileCallback() {
		return getUploadMessage();
	}

	public ValueCallback<Uri[]> getFilesCallback() {
		return getUploadMessageArray();
	}

	/**
	 * Single file chooser of the WebViews before Lollipop; the result comes back with request code 1.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		uploadMessage = uploadMsg;
		Intent intentContent = new Intent(Intent.ACTION_GET_CONTENT);
		intentContent.addCategory(Intent.CATEGORY_OPENABLE);
		intentContent.setType("*/*");
		uiManager.getActivity().startActivityForResult(Intent.createChooser(intentContent, "File Chooser"), 1);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Returning true marks each console message as handled, so the default handler does not
		// log it.
		return true;
	}
	@Override
	public boolean onCreateWindow(WebView view,
			boolean isDialog,
            boolean isUserGesture,
            Message resultMsg){
		  // The new window is served by the callback's own web view. Without a callback the
		  // transport gets no view, but the message is still sent.
		  WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		  if(uiManager!=null)
		  transport.setWebView(uiManager.getWebView());
		  resultMsg.sendToTarget();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (uiManager != null)
			uiManager.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReachedMaxAppCacheSize(long spaceNeeded,
			long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the space needed, so 1 MB needed yields a 2 MB quota; totalUsedQuota is
		// ignored.
		quotaUpdater.updateQuota(spaceNeeded * 2);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {

		if (uiManager != null)
			uiManager.onReceivedIcon(view, icon);

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (uiManager != null)
			uiManager.onReceivedTitle(view, title);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
		if (uiManager != null) {
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// Returning true tells the WebView that this client will invoke filePathCallback.
		openFileChooser(filePathCallback);
		return true;
	}

}
