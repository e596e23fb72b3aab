/*
 * Forwards a tap on a list row to the dialog's listener, turning the row position into the
 * function identifier at that index.
 */
package com.cysator.easypanel.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
	final FunctionChooseDialog dialog;

	ItemClickHandler(FunctionChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int position, long id) {
		// With no listener set, taps are ignored.
		if (dialog.listener != null) {
			dialog.listener.onFunctionChosen(dialog,
					(String) dialog.functions.get(position));
		}
	}
}
