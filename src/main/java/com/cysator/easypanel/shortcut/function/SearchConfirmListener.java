/*
 * Handles the search button. It builds a Baidu search URL from the field text, hides the keyboard,
 * closes the dialog, and opens the URL in a browser only when the text is not empty.
 */
package com.cysator.easypanel.shortcut.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cysator.easypanel.LPApplication;

final class SearchConfirmListener implements DialogInterface.OnClickListener {
	final SearchDialog owner;
	final EditText input;
	final InputMethodManager inputManager;
	final AlertDialog dialog;

	SearchConfirmListener(SearchDialog owner, EditText input,
	        InputMethodManager inputManager, AlertDialog dialog) {
		this.owner = owner;
		this.input = input;
		this.inputManager = inputManager;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String query = input.getText().toString();
		// Uri.encode percent-escapes the query, for example "a b" becomes "a%20b", so spaces and
		// non-ASCII text survive in the wd parameter.
		final String url = "http://www.baidu.com/s?wd=" + Uri.encode(query);
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
		this.dialog.dismiss();
		// The keyboard is hidden and the dialog dismissed before this check, so an empty query
		// just closes the dialog.
		if (query.length() > 0) {
			LPApplication.context.startActivity(intent);
		}
	}
}
