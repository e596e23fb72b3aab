/*
 * Callback that receives a chosen index as an int.
 */
package com.cysator.easypanel.callback;

public interface IndexCallback {
    void onIndexSelected(int index);
}
