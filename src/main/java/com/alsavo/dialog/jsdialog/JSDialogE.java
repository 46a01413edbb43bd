/*
 * Shows a titled two-button dialog from layout dialog_js_e. initViews binds the views and
 * registers this fragment as click listener for both buttons, then parseArguments fills title,
 * message and labels. On a click the button's index is turned into a result, passed to loadUrl,
 * and only then is the dialog dismissed.
 */
package com.alsavo.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;

public class JSDialogE extends BaseJSDialogFragment implements View.OnClickListener {
	private Button positiveButton, negativeButton;
	private TextView toastText;
	private TextView titleView;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_js_e;
	}

	@Override
	protected void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		toastText = (TextView) view.findViewById(R.id.toastTv);
		positiveButton = (Button) view.findViewById(R.id.positiveBtn);
		negativeButton = (Button) view.findViewById(R.id.negativeBtn);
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
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		// positiveBtn or an unknown id keeps 0, and negativeBtn yields 1.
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
