package com.alsavo.helper;

import com.b5m.core.fragments.BaseJSDialogFragment;

/**
 * com.alsavo.callbacks.DialogFactory with the short name create.
 */
public class DialogFactory extends com.alsavo.callbacks.DialogFactory {

	public static BaseJSDialogFragment create(int type) {
		return createDialog(type);
	}
}
