/*
 * Puts the chosen file's name, not its path, into the chooser's read-only input field.
 */
package com.cysator.easypanel;

final class FileSelectHandler implements FileSelectListener {

	final FolderChooserView panel;
	
	FileSelectHandler(FolderChooserView panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onFileSelected(String path, String filename) {
		panel.pathInput.setText(filename);
	}
}
