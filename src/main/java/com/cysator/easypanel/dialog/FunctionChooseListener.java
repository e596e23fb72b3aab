/*
 * Receives the tapped function's identifier string and its dialog.
 */
package com.cysator.easypanel.dialog;

public interface FunctionChooseListener {
	void onFunctionChosen(FunctionChooseDialog dialog,
			String functionIdentifier);
}
