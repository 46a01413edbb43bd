/*
 * Base dialog for native dialogs requested by web pages. In onActivityCreated it reads the
 * callbackId and an args JSON string from the arguments. From the JSON it fills the title,
 * content, placeholder and button texts, and sets whether a touch outside cancels. buildResponse
 * and buildButtonResult turn a button index, and optionally text, into a javascript: callback URL
 * through JsBridge using the stored callbackId. loadUrl runs that URL on the web view given to
 * setWebView, and the keyboard is hidden on dismiss and cancel.
 */
package com.b5m.core.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.bridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJSDialogFragment extends BaseDialogFragment {
	protected String title;
	protected String content;
	protected String placeholder;
	protected String callbackId;
	protected String positiveText;
	protected String negativeText;

	protected WebView webView;

	/**
	 * Does nothing when no view in the dialog has focus, because a window token is needed to hide
	 * the keyboard.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View target = getDialog().getCurrentFocus();
		if (target != null) {
			imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
		}
	}

	/**
	 * All values are strings, so buttonIndex 1 is sent as "1". A null text removes the response
	 * key, so the page then receives only code and buttonIndex.
	 */
	public String buildResponse(int buttonIndex, String text) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("code", "0");
			jsonObject.put("buttonIndex", "" + buttonIndex);
			jsonObject.put("response", text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JsBridge.buildCallbackScript(callbackId, jsonObject);
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public String buildButtonResult(int buttonIndex) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("code", "0");
			jsonObject.put("buttonIndex", "" + buttonIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JsBridge.buildCallbackScript(callbackId, jsonObject);
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden first, while the dialog and its focused view still exist.
		hideKeyboard();
		super.dismiss();
	}

	/**
	 * Missing keys give empty strings, and touchOutside defaults to true. callbackId is read only
	 * after the JSON parses, so bad JSON leaves it null and the callback id becomes null. Any
	 * failure is printed, and fields set before it keep their values.
	 */
	public void parseArguments(Bundle args) {
		try {
			Log.i("showNativeDialog", "6 " + this);
			String json = args.getString("args");
			JSONObject jsonObject = new JSONObject(json);
			callbackId = args.getString("callbackId");
			positiveText = jsonObject.optString("positive");
			negativeText = jsonObject.optString("negative");
			content = jsonObject.optString("content");
			title = jsonObject.optString("title");
			placeholder = jsonObject.optString("placeholder");

			boolean clickOutside = jsonObject.optBoolean("touchOutside", true);
			getDialog().setCanceledOnTouchOutside(clickOutside);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadUrl(String url) {
		// setWebView must be called first, or this throws NullPointerException.
		webView.loadUrl(url);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog exists by this point, which setCanceledOnTouchOutside needs.
		parseArguments(getArguments());
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// The host activity must be a CoreFragmentActivity, or this cast throws.
		if (getActivity() != null) {
			((CoreFragmentActivity)getActivity()).hideKeyboard();
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (getActivity() != null) {
			((CoreFragmentActivity)getActivity()).hideKeyboard();
		}
	}
}
