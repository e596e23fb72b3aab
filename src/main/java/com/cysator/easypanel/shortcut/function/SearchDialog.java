/*
 * Shows a system-level alert with a text field whose confirm button opens a Baidu web search for
 * the typed text. run must execute on a thread with a Looper, and the dispatcher posts it to a
 * handler for that. The dialog, the input field and the input method manager are shared with both
 * button listeners, and FocusRequester raises the keyboard after the dialog appears.
 */
package com.cysator.easypanel.shortcut.function;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cysator.easypanel.LPApplication;

/**
 * 弹窗输入关键字，并打开浏览器进行百度搜索
 */
public final class SearchDialog implements Runnable {
	final Context context;

	public SearchDialog(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The dialog is built on the application context rather than an activity, so it has no
		// activity window to attach to.
		final AlertDialog dialog = new AlertDialog.Builder(LPApplication.context).create();
		dialog.setTitle("\u8bf7\u8f93\u5165\u5173\u952e\u5b57");
		dialog.setMessage("\u5c06\u6253\u5f00\u6d4f\u89c8\u5668\u8fdb\u884c\u767e\u5ea6\u641c\u7d22");
		final EditText input = new EditText(LPApplication.context);
		dialog.setView(input);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u641c\u7d22", new SearchConfirmListener(this, input, imm, dialog));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "\u53d6\u6d88", new CancelListener(this, imm, input, dialog));
		// 非Activity上下文中弹窗，需要使用系统级窗口类型
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		// Focus and the keyboard are requested 200 ms later, after show has attached the window;
		// asking at once may have no effect because the field is not yet in a window.
		input.postDelayed(new FocusRequester(this, input, imm), 200L);
	}
}
