/*
 * Shows a titled two-button dialog from layout dialog_js_f with a text field whose hint comes from
 * the inherited placeholder. A click reads the typed text, pairs it with the button index in
 * buildResponse, passes that to loadUrl and dismisses. Both dismissing and cancelling hide the
 * soft keyboard from the input field.
 */
package com.alsavo.dialog.jsdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;

public class JSDialogF extends BaseJSDialogFragment implements View.OnClickListener {
	private Button positiveButton, negativeButton;
	private TextView toastText;
	private TextView titleView;
	private EditText inputField;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_js_f;
	}

	@Override
	protected void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		toastText = (TextView) view.findViewById(R.id.toastTv);
		positiveButton = (Button) view.findViewById(R.id.positiveBtn);
		negativeButton = (Button) view.findViewById(R.id.negativeBtn);
		inputField = (EditText) view.findViewById(R.id.dialog_et);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden before super.dismiss() tears the dialog down, so the dismiss call
		// in onClick also closes it.
		ActivityLauncher.hideKeyboard(inputField);
		super.dismiss();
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
		titleView.setText(title);
		inputField.setHint(placeholder);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		ActivityLauncher.hideKeyboard(inputField);
	}

	@Override
	public void onClick(View v) {
		int index = 0;
		// The text is captured before dismiss() runs; for example, typing abc and tapping
		// negativeBtn sends buildResponse(1, "abc").
		String inputText = inputField.getText() + "";
		switch (v.getId()) {
		case R.id.negativeBtn:
			index = 1;
			break;
		case R.id.positiveBtn:
		default:
			break;
		}
		loadUrl(buildResponse(index, inputText));
		dismiss();
	}

}
