package com.cysator.easypanel;

interface Callback {

    /**
     * Single-method interface that receives one string result.
     */
    void onResult(String result);
}
