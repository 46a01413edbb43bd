package com.alsavo.dialog.jsdialog;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the selection menu of the password field from opening, so its text cannot be copied.
 */
class SelectionCallback implements ActionMode.Callback {

	final JSDialogG dialog;

	SelectionCallback(JSDialogG dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
