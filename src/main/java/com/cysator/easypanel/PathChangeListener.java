package com.cysator.easypanel;

interface PathChangeListener {

    /**
     * Receives the folder that the browser has just opened.
     */
    void onPathChanged(String path);
}
