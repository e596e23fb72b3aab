package com.cysator.easypanel.floating.base;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Define panel behavior
 */
public interface PanelWindow {

  /**
   * Show the panel window
   */
  void show();

  /**
   * Hide the panel window
   */
  void hide();

  /**
   * reload panel contents
   */
  void reload();

  /**
   *
   * @return panel window view
   */
  View get();

  /**
   * Lays out the panel with the given size and top margin
   */
  void updateLayout(int w, int h, int topMargin);

  /**
   * Call this method to change the position of panel window
   * @param isLeft if is left, set true, otherwise false
   */
  void setIsLeft(boolean isLeft);

  /**
   * Set the background drawable cache for the touch view
   * @param drawableCache
   */
  void setTouchViewDrawableCache(Drawable drawableCache);

  /**
   * Turns the out-panel mode on or off. OvalPanelWindow passes the flag unchanged to its panel
   * layout, which decides what it affects.
   */
  void setIsOutPanelEnabled(boolean enabled);

  /**
   * Passes a touch event on to the panel layout
   */
  int handleTouchEvent(MotionEvent ev);
}
