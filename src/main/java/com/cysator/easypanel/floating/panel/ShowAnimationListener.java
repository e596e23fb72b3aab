/*
 * Animator listener bound to one oval panel window that makes the window visible as soon as its
 * show animation starts, undoing the hide listener's INVISIBLE.
 */
package com.cysator.easypanel.floating.panel;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ShowAnimationListener extends AnimatorListenerAdapter {

  final OvalPanelWindow panelWindow;

  ShowAnimationListener(OvalPanelWindow window) {
    panelWindow = window;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    panelWindow.setVisibility(View.VISIBLE);
  }

}
