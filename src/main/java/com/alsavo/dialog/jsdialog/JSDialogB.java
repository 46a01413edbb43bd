/*
 * Shows a one-button dialog from layout dialog_js_b, filling the button label and the message from
 * inherited fields in parseArguments. A click on the button passes the result for index 0 to the
 * inherited loadUrl and then dismisses the dialog.
 */
package com.alsavo.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;

public class JSDialogB extends BaseJSDialogFragment implements View.OnClickListener {

	private Button positiveButton;
	private TextView toastText;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_js_b;
	}

	@Override
	protected void initViews(View view) {
		positiveButton = (Button) view.findViewById(R.id.positiveBtn);
		toastText = (TextView) view.findViewById(R.id.toastTv);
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positiveBtn:
		default:
			// Any view id, not only positiveBtn, falls through to index 0.
			loadUrl(buildButtonResult(0));
			break;
		}
		dismiss();
	}

}
