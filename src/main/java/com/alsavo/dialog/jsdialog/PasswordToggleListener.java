/*
 * Reveals the text in JSDialogG's input field only while the icon is pressed: a press marks the
 * icon selected and switches to a visible-password type, and a release or cancel restores the
 * masked type.
 */
package com.alsavo.dialog.jsdialog;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class PasswordToggleListener implements View.OnTouchListener {

	final JSDialogG dialog;

	PasswordToggleListener(JSDialogG dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setSelected(true);
			dialog.inputField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.setSelected(false);
			dialog.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		default:
			break;
		}
		// Returning true consumes the touch, so the later ACTION_UP or ACTION_CANCEL arrives here
		// and masks the field again.
		return true;
	}
}
