/*
 * A confirmation dialog for backup: on confirm it writes the current panel settings to a file
 * through PanelPrefs and reports the outcome with a toast.
 */
package com.cysator.easypanel;

import android.content.Context;
import android.widget.Toast;

import com.cysator.easypanel.base.ConfirmDialog;
import com.cysator.easypanel.util.PanelPrefs;
import com.cysator.easypanel.util.PanelUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

final class BackupConfirmDialog extends ConfirmDialog{

	/**
	 * Kept only to reach the settings page, which is used as the context of the success toast.
	 */
	final BackupClickListener listener;
	
	BackupConfirmDialog(BackupClickListener backupClickListener, Context context, String question) {
		super(context, question);
		listener = backupClickListener;
	}

	/**
	 * Runs once the user confirms. A file that can't be opened or written shows a message asking to
	 * retry.
	 */
	@Override
	public final void onConfirm() {
		try {
			PanelPrefs.saveToFile();
			// A success toast uses the settings page as its context, while both failure paths go
			// through PanelUtil.showToast with the same message.
			Toast.makeText(listener.page, "备份设置成功", Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException fileNotFoundException) {
			PanelUtil.showToast("存储异常，备份失败，请重试。");
			fileNotFoundException.printStackTrace();
		} catch (IOException ioException) {
			PanelUtil.showToast("存储异常，备份失败，请重试。");
			ioException.printStackTrace();
		}
	}
}
