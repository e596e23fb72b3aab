package com.cysator.easypanel.callback;

/**
 * Notified with the index of the chosen item.
 */
public interface IndexCallback {
    public void onIndexSelected(int i);
}
