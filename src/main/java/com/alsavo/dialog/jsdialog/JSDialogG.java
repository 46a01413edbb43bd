/*
 * Shows a titled two-button dialog from layout dialog_js_g with a password-style input field and a
 * reveal icon. initViews blocks long-press on the field, installs a SelectionCallback, and
 * attaches a PasswordToggleListener to the icon that switches the field's input type while it is
 * held. A click sends the button index and typed text through buildResponse to loadUrl and
 * dismisses; dismissing or cancelling hides the keyboard.
 */
package com.alsavo.dialog.jsdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;

public class JSDialogG extends BaseJSDialogFragment implements View.OnClickListener {
	private Button positiveButton, negativeButton;
	private TextView toastText;
	private TextView titleView;
	/**
	 * Left package-private so PasswordToggleListener, which holds this dialog, can change its
	 * input type.
	 */
	EditText inputField;
	private ImageView passToggle;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_js_g;
	}

	@Override
	protected void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		toastText = (TextView) view.findViewById(R.id.toastTv);
		positiveButton = (Button) view.findViewById(R.id.positiveBtn);
		negativeButton = (Button) view.findViewById(R.id.negativeBtn);
		inputField = (EditText) view.findViewById(R.id.dialog_et);
		inputField.setLongClickable(false);
		inputField.setCustomSelectionActionModeCallback(new SelectionCallback(JSDialogG.this));
		passToggle = (ImageView) view.findViewById(R.id.show_pass);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		passToggle.setOnTouchListener(new PasswordToggleListener(JSDialogG.this));
	}

	@Override
	public void dismiss() {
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
		// Read before dismiss(); positiveBtn or an unknown id sends index 0 with the text, and
		// negativeBtn sends 1.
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
