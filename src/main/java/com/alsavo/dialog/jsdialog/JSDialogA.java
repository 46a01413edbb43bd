/*
 * Shows a dialog built from layout dialog_js_a whose single text view displays the inherited
 * content field. initViews must run before parseArguments, because parseArguments writes into
 * toastText.
 */
package com.alsavo.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;

public class JSDialogA extends BaseJSDialogFragment {
	private TextView toastText;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_js_a;
	}

	@Override
	protected void initViews(View view) {
		toastText = (TextView) view.findViewById(R.id.toastTv);
	}

	@Override
	public void parseArguments(Bundle arguments) {
		super.parseArguments(arguments);
		toastText.setText(content);
	}
}
