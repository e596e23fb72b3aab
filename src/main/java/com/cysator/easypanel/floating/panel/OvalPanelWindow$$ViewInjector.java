/*
 * Binds the panel layout and touch-cache image from the inflated hierarchy into the oval panel
 * window's fields, and clears both fields on reset.
 */
package com.cysator.easypanel.floating.panel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.cysator.easypanel.R;

public class OvalPanelWindow$$ViewInjector implements ButterKnife.Injector<com.cysator.easypanel.floating.panel.OvalPanelWindow> {
  public void inject(Finder finder, final com.cysator.easypanel.floating.panel.OvalPanelWindow target, Object source) {
    View view;
    // findRequiredView fails with this field description if the id is absent.
    view = finder.findRequiredView(source, R.id.oval_layout, "field 'mPanelLayout'");
    target.mPanelLayout = (com.cysator.easypanel.base.OvalPanelLayout) view;
    view = finder.findRequiredView(source, R.id.oval_panel_touch_cache, "field 'mTouchCache'");
    target.mTouchCache = (android.widget.ImageView) view;
  }

  /**
   * Nulls both fields so the window no longer references its child views after reset.
   */
  public void reset(com.cysator.easypanel.floating.panel.OvalPanelWindow target) {
    target.mPanelLayout = null;
    target.mTouchCache = null;
  }
}
