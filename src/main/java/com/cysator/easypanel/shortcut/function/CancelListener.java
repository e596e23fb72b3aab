/*
 * Handles the search dialog's cancel button by hiding the soft keyboard for the input field and
 * then dismissing the dialog.
 */
package com.cysator.easypanel.shortcut.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class CancelListener implements DialogInterface.OnClickListener {
	final SearchDialog owner;
	final InputMethodManager inputManager;
	final EditText input;
	final AlertDialog dialog;

	CancelListener(SearchDialog owner, InputMethodManager inputManager,
	        EditText input, AlertDialog dialog) {
		this.owner = owner;
		this.inputManager = inputManager;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The keyboard is hidden before dismiss, while the field is still attached to the dialog
		// window.
		inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
		this.dialog.dismiss();
	}
}
