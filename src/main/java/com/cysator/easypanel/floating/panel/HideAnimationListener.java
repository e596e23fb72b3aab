/*
 * Animator listener bound to one oval panel window that hides the window once the hide animation
 * finishes.
 */
package com.cysator.easypanel.floating.panel;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HideAnimationListener extends AnimatorListenerAdapter {

  final OvalPanelWindow panelWindow;

  HideAnimationListener(OvalPanelWindow window) {
    panelWindow = window;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Setting INVISIBLE only at the end keeps the window shown while the panel shrinks.
    panelWindow.setVisibility(View.INVISIBLE);
  }
}
