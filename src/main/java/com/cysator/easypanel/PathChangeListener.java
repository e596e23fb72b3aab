package com.cysator.easypanel;

/**
 * Callback that receives a single path string through onPathChanged.
 */
interface PathChangeListener {

    /**
     * Single-method interface that receives one string result.
     */
    void onPathChanged(String path);
}
