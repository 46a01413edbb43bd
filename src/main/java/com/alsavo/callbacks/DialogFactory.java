/*
 * Maps a small integer code to a new instance of one of seven JS dialog fragment classes, so
 * callers can pick a dialog by number.
 */
package com.alsavo.callbacks;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.dialog.jsdialog.JSDialogA;
import com.alsavo.dialog.jsdialog.JSDialogB;
import com.alsavo.dialog.jsdialog.JSDialogC;
import com.alsavo.dialog.jsdialog.JSDialogD;
import com.alsavo.dialog.jsdialog.JSDialogE;
import com.alsavo.dialog.jsdialog.JSDialogF;
import com.alsavo.dialog.jsdialog.JSDialogG;

public class DialogFactory {
	/**
	 * Codes 0 through 6 each yield a fresh dialog. Any other value falls to the default branch and
	 * returns null, so callers must check the result.
	 */
	public static BaseJSDialogFragment createDialog(int type) {
		BaseJSDialogFragment dialog = null;
		switch (type) {
		case 0:
			dialog = new JSDialogA();
			break;
		case 1:
			dialog = new JSDialogB();
			break;
		case 2:
			dialog = new JSDialogC();
			break;
		case 3:
			dialog = new JSDialogD();
			break;
		case 4:
			dialog = new JSDialogE();
			break;
		case 5:
			dialog = new JSDialogF();
			break;
		case 6:
			dialog = new JSDialogG();
			break;
		default:
			break;
		}
		return dialog;
	}
}
