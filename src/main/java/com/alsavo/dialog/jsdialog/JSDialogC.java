/*
 * Shows a two-button dialog from layout dialog_js_c, labelling both buttons and the message in
 * parseArguments after initViews has bound the views. A click maps the pressed button to an index,
 * hands the built result to loadUrl and dismisses the dialog.
 */
package com.alsavo.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;

public class JSDialogC extends BaseJSDialogFragment implements View.OnClickListener {
	private Button positiveButton, negativeButton;
	private TextView toastText;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_js_c;
	}

	@Override
	protected void initViews(View view) {
		positiveButton = (Button) view.findViewById(R.id.positiveBtn);
		negativeButton = (Button) view.findViewById(R.id.negativeBtn);
		toastText = (TextView) view.findViewById(R.id.toastTv);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	@Override
	public void parseArguments(Bundle arguments) {
		super.parseArguments(arguments);
		updateViews();
	}

	private void updateViews() {
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
		toastText.setText(content);
	}

	@Override
	public void onClick(View v) {
		// Index 0 stands for positiveBtn and any unknown id, while negativeBtn gives 1, so tapping
		// the negative button sends buildButtonResult(1).
		int index = 0;
		switch (v.getId()) {
		case R.id.negativeBtn:
			index = 1;
			break;
		case R.id.positiveBtn:
		default:
			break;
		}
		loadUrl(buildButtonResult(index));
		dismiss();
	}
}
