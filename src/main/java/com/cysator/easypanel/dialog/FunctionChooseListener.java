package com.cysator.easypanel.dialog;

/**
 * Receives the chosen entry exactly as it appears in the list passed to showFunctions.
 */
public abstract interface FunctionChooseListener {
	public abstract void onFunctionChosen(FunctionChooseDialog dialog,
			String functionIdentifier);
}
