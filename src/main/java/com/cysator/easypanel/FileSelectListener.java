package com.cysator.easypanel;

/**
 * Receives a picked entry as a path and a file name.
 */
interface FileSelectListener {

	void onPathPicked(String path, String filename);
}
