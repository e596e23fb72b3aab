/*
 * Runnable posted after the search dialog shows; it moves focus to the input field and forces the
 * soft keyboard open for it.
 */
package com.cysator.easypanel.shortcut.function;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class FocusRequester implements Runnable {
	final SearchDialog owner;
	final EditText input;
	final InputMethodManager inputManager;

	FocusRequester(SearchDialog owner, EditText input,
	        InputMethodManager inputManager) {
		this.owner = owner;
		this.input = input;
		this.inputManager = inputManager;
	}

	@Override
	public final void run() {
		input.requestFocus();
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which both dialog
		// button listeners do.
		inputManager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
	}
}
