/*
 * Shows a one-button dialog with a title from layout dialog_js_d. parseArguments copies the
 * inherited title, content and positive label into the views bound by initViews, which must have
 * run first or the setText calls fail on null fields.
 */
package com.alsavo.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;

public class JSDialogD extends BaseJSDialogFragment implements View.OnClickListener {
	private TextView toastText;
	private Button positiveButton;
	private TextView titleView;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_js_d;
	}

	@Override
	protected void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		toastText = (TextView) view.findViewById(R.id.toastTv);
		positiveButton = (Button) view.findViewById(R.id.positiveBtn);
		positiveButton.setOnClickListener(this);
	}

	@Override
	public void parseArguments(Bundle arguments) {
		super.parseArguments(arguments);
		updateViews();
	}

	private void updateViews() {
		positiveButton.setText(positiveText);
		toastText.setText(content);
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positiveBtn:
		default:
			// Every click reports index 0, then the dialog closes.
			loadUrl(buildButtonResult(0));
			break;
		}
		dismiss();
	}

}
