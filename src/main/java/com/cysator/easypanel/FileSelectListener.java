/*
 * Callback through which the file browser reports a chosen file's path and name.
 */
package com.cysator.easypanel;

interface FileSelectListener {

	void onFileSelected(String path, String filename);
}
