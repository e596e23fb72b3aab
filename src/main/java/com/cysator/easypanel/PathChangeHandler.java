package com.cysator.easypanel;

final class PathChangeHandler implements Callback {

	final FolderChooserView panel;
	
	PathChangeHandler(FolderChooserView panel) {
		this.panel = panel;
	}
	
	/**
	 * When the directory changes, shows the new path and clears the name picked in the old
	 * directory.
	 */
	@Override
	public final void onResult(String result) {
		panel.pathLabel.setText("Path: " + result);
		panel.pathInput.setText("");
	}
}
