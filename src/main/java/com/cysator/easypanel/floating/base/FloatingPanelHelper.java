/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package com.cysator.easypanel.floating.base;

public final class FloatingPanelHelper {
}
