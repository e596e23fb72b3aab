/*
 * Runnable posted by PanelUtil.showToast that shows the stored message in a MessageToast when the
 * handler runs it.
 */
package com.cysator.easypanel.util;

import com.cysator.easypanel.LPApplication;
import com.cysator.easypanel.dialog.MessageToast;

final class ShowToastTask implements Runnable {
	final String msg;

	ShowToastTask(String msg) {
		this.msg = msg;
	}

	@Override
	public final void run() {
		new MessageToast(LPApplication.context, this.msg).show();
	}
}
