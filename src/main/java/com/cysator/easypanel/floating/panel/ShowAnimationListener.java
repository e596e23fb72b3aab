package com.cysator.easypanel.floating.panel;

import android.view.View;

import com.a.a.c;
import com.cysator.easypanel.floating.base.PanelStateListener;

final class ShowAnimationListener extends c {

  final OvalPanelWindow panelWindow;

  ShowAnimationListener(OvalPanelWindow window) {
    panelWindow = window;
  }

  /**
   * Attached to show's panel animation. It makes the window VISIBLE again after
   * HideAnimationListener set it INVISIBLE.
   */
  @Override
  public final void a(com.a.a.a_2 animation) {
    panelWindow.setVisibility(View.VISIBLE);
  }

  @Override
  public final void b(com.a.a.a_2 animation) {
    if (panelWindow.panelStateListener != null) {
      PanelStateListener listener = panelWindow.panelStateListener;
    }

  }

}
