/*
 * Dialog that first shows an indeterminate spinner and then, once showFunctions gets a list of
 * identifier strings, swaps it for a ListView of those functions. The adapter and the click
 * handler read the dialog's package fields directly. A tap on a row goes to the registered
 * FunctionChooseListener.
 */
package com.cysator.easypanel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class FunctionChooseDialog extends AlertDialog {
	Context context;
	LayoutInflater inflater;
	FunctionAdapter adapter;
	LinearLayout container;
	ListView listView;
	ArrayList functions;
	FunctionChooseListener listener;

	public FunctionChooseDialog(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.adapter = new FunctionAdapter(this);
		this.container = new LinearLayout(context);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		this.container.addView(progressBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setView(this.container);
	}

	public final void setListener(FunctionChooseListener listener) {
		this.listener = listener;
	}

	public final void showFunctions(ArrayList functions) {
		// Set before the adapter is attached, because getCount reads this list and a null list
		// would throw.
		this.functions = functions;
		// Each call builds a new ListView over the same adapter and replaces whatever the
		// container held, spinner or an earlier list.
		this.listView = new ListView(this.context);
		this.listView.setAdapter(this.adapter);
		this.container.removeAllViews();
		this.container.addView(this.listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.listView.setOnItemClickListener(new ItemClickHandler(this));
	}
}
