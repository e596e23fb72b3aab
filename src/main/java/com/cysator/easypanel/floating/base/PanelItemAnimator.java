package com.cysator.easypanel.floating.base;

import android.view.View;

/**
 * Panel item animation
 */
public interface PanelItemAnimator {

  /**
   * Show the panel item animation with view
   * @param view panel item view
   */
  void showItemAnimation(View view);

  /**
   * Hide the panel item animation with view
   * @param view panel item view
   */
  void hideItemAnimation(View view);

}
