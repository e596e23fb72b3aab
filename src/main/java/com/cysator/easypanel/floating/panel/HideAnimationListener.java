package com.cysator.easypanel.floating.panel;

import android.view.View;

import com.a.a.c;
import com.cysator.easypanel.floating.base.PanelStateListener;

final class HideAnimationListener extends c {

  final OvalPanelWindow panelWindow;

  HideAnimationListener(OvalPanelWindow window) {
    panelWindow = window;
  }

  /**
   * Attached to hide's panel animation. INVISIBLE keeps the window's layout space while it stops
   * drawing.
   */
  @Override
  public final void b(com.a.a.a_2 animation) {
    panelWindow.setVisibility(View.INVISIBLE);
    if (panelWindow.panelStateListener != null) {
      PanelStateListener listener = panelWindow.panelStateListener;
    }

  }
}
