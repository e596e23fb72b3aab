/*
 * Interface declaring no methods; the oval panel window only stores an instance of it.
 */
package com.cysator.easypanel.floating.base;

public interface PanelStateListener {
}
