/*
 * Floating oval panel view: it inflates a layout with an oval item layout and a touch-cache image,
 * fills the layout with one 52 dp icon view per configured item, and scales both in on show and
 * out on hide. Window visibility follows the animator rather than the calls, because the shared
 * show and hide listeners set it at the start and end of the panel's scale animation. updateLayout
 * reads isLeft to place the scale pivots, so the side should be set before sizing. Touch events go
 * straight to the item layout, and its result is returned unchanged.
 */
package com.cysator.easypanel.floating.panel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cysator.easypanel.LPApplication;
import com.cysator.easypanel.R;
import com.cysator.easypanel.base.FlippableDrawable;
import com.cysator.easypanel.base.LpImageView;
import com.cysator.easypanel.base.OvalPanelLayout;
import com.cysator.easypanel.floating.base.PanelItemAnimator;
import com.cysator.easypanel.floating.base.PanelStateListener;
import com.cysator.easypanel.floating.base.PanelWindow;
import com.cysator.easypanel.util.PanelPrefs;
import com.cysator.easypanel.util.PanelUtil;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class OvalPanelWindow extends RelativeLayout implements PanelWindow, PanelItemAnimator {

  /**
   * Screen edge the panel is anchored to; it drives the alignment rules and the pivots computed in
   * updateLayout.
   */
  private boolean isLeft;

  @InjectView(R.id.oval_layout) OvalPanelLayout mPanelLayout;
  @InjectView(R.id.oval_panel_touch_cache) ImageView mTouchCache;

  /**
   * Tension 1.4 makes the show scale pass 1 briefly before settling.
   */
  private static final Interpolator overshootInterpolator = new OvershootInterpolator(1.4f);
  private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
  private static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

  /**
   * Created once and reused by every show and hide call.
   */
  private final AnimatorListenerAdapter hideListener = new HideAnimationListener(this);
  private final AnimatorListenerAdapter showListener = new ShowAnimationListener(this);

  PanelStateListener panelStateListener;


  public OvalPanelWindow(Context context) {
    super(context);
    // Inflation must come before injection, because ButterKnife looks both views up in this
    // hierarchy; before it the injected fields are null.
    View.inflate(getContext(), R.layout.oval_panel_window, this);
    ButterKnife.inject(this);

    mPanelLayout.setRowOneNum(PanelPrefs.getFirstRowNum());
    mPanelLayout.setOnChildStateChangedListener(this);
    reloadItems();
    // The cast requires the texture resource to be a BitmapDrawable, otherwise this throws
    // ClassCastException.
    mPanelLayout.setShaderBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.window_bg_texture_tile_1)).getBitmap());
  }

  private void reloadItems() {
    // Clearing first means repeated reloads leave one view per configured item instead of
    // duplicates.
    mPanelLayout.removeAllViews();
    for (String prefKey : LPApplication.getConfig().items) {
      ImageView iv = new LpImageView(getContext());
      // Square icon size in pixels, with any fraction dropped by the int cast.
      int size = (int) PanelUtil.dpToPx(52);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
      iv.setImageDrawable(LPApplication.getConfig().icons.get(prefKey));
      mPanelLayout.addView(iv, params);
    }
  }

  @Override
  public final int handleTouchEvent(MotionEvent ev) {
    // The int comes straight from the layout's selection logic.
    return mPanelLayout.updateSelection(ev);
  }

  /**
   * {@link com.cysator.easypanel.floating.base.PanelWindow#show()}
   */
  @Override
  public final void show() {
    // setup main panel layout
    ViewPropertyAnimator.animate(mPanelLayout).scaleY(1f).scaleX(1f).setDuration(600)
        .setInterpolator(overshootInterpolator).setListener(showListener).start();

    // setup a touch-cache view
    ViewPropertyAnimator.animate(mTouchCache).scaleY(1f).scaleX(1f).setDuration(200).start();

    // show each panel item
    for (int i = 0; i < mPanelLayout.getChildCount(); i++) {
      View childView = mPanelLayout.getChildAt(i);
      // Each item starts a quarter turn back and spins to 0.
      ViewHelper.setRotation(childView, -90f);
      // The staggered delay is 100 + 30*i ms, so item 0 starts at 100 ms and item 4 at 220 ms,
      // giving a cascading entrance.
      ViewPropertyAnimator.animate(childView).rotation(0).setDuration(450).setStartDelay(i * 30 + 100).setInterpolator(decelerateInterpolator).start();
    }
  }

  /**
   * {@link com.cysator.easypanel.floating.base.PanelWindow#updateLayout(int, int, int)}
   */
  @Override
  public final void updateLayout(int width, int height, int topMargin) {
    // The cast requires the panel layout to carry RelativeLayout parameters.
    RelativeLayout.LayoutParams panelParams = (LayoutParams) mPanelLayout.getLayoutParams();
    panelParams.width = width;
    panelParams.height = height;
    panelParams.topMargin = topMargin;

    // Pivot on the anchored edge so the panel scales out from the screen side; this reads isLeft
    // as last set.
    ViewHelper.setPivotX(mPanelLayout, isLeft? 0 : width);
    // Pivot Y is the width, not the height; width 300 puts the origin 300 px below the panel top.
    ViewHelper.setPivotY(mPanelLayout, width);

    RelativeLayout.LayoutParams params = (LayoutParams) mTouchCache.getLayoutParams();
    params.width = (int) (width * OvalPanelLayout.OVAL_FRACTION);
    params.height = 2 * params.width;
    // The cache is 2w tall, so this top centers it on the panel's mid-line; topMargin 100, height
    // 600 and w 150 give 100 + 300 - 150 = 250.
    params.topMargin  = panelParams.topMargin + panelParams.height/2 - params.width;
    ViewHelper.setPivotX(mTouchCache, isLeft ? 0 : params.width);
    // Pivot Y at w is the cache's vertical center, since its height is 2w.
    ViewHelper.setPivotY(mTouchCache, params.width);
  }

  /**
   * {@link com.cysator.easypanel.floating.base.PanelItemAnimator#showItemAnimation(android.view.View)}
   */
  @Override
  public final void showItemAnimation(final View view) {
    // Starting a full turn back makes the item spin once to 0 while it grows to 1.2x.
    ViewHelper.setRotation(view, -360f);
    ViewPropertyAnimator.animate(view).scaleX(1.2f).scaleY(1.2f).setDuration(400).setStartDelay(0).start();
    ViewPropertyAnimator.animate(view).rotation(0).setDuration(800).setStartDelay(0).setInterpolator(decelerateInterpolator).start();
  }

  /**
   * {@link com.cysator.easypanel.floating.base.PanelWindow#hide()}
   */
  @Override
  public final void hide() {
    // setup main panel layout
    ViewPropertyAnimator.animate(mPanelLayout).scaleY(0.1f).scaleX(0.1f).setDuration(300)
        .setInterpolator(accelerateDecelerateInterpolator).setListener(hideListener).start();

    // setup a touch-cache view
    ViewPropertyAnimator.animate(mTouchCache).scaleY(0.1f).scaleX(0.1f).setDuration(300).start();

    // deselect each panel item
    for (int i = 0; i < mPanelLayout.getChildCount(); i++) {
      // Clears any selection so the next show starts with no highlighted item.
      mPanelLayout.getChildAt(i).setSelected(false);
    }
  }

  /**
   * {@link com.cysator.easypanel.floating.base.PanelWindow#reload()}
   */
  @Override
  public final void reload() {
    // Preferences are re-read here, so a changed first-row count applies without rebuilding the
    // window.
    mPanelLayout.setRowOneNum(PanelPrefs.getFirstRowNum());
    reloadItems();
  }

  /**
   * {@link PanelItemAnimator#hideItemAnimation(android.view.View)}
   */
  @Override
  public final void hideItemAnimation(View view) {
    // Restores normal size only; the rotation from showItemAnimation is left as it ended.
    ViewPropertyAnimator.animate(view).scaleX(1f).scaleY(1f).setDuration(400).setStartDelay(0).start();
  }

  /**
   * {@link com.cysator.easypanel.floating.base.PanelWindow#get()}
   */
  @Override
  public View get() {
    // The window is itself the panel view.
    return this;
  }

  public void setOnPanelStateChangedListener(PanelStateListener listener) {
    // Only stored here; nothing in this class reads it.
    panelStateListener = listener;
  }

  @Override
  public void setIsLeft(boolean isLeft) {
    // Kept for updateLayout's pivots; pivots set earlier stay on the old side until updateLayout
    // runs again.
    this.isLeft = isLeft;
    mPanelLayout.setIsLeft(isLeft);
    // mPanelLayout's relative layout parameters
    LayoutParams params = (LayoutParams) mPanelLayout.getLayoutParams();
    // TRUE sets a rule and 0 clears it, so only one of LEFT and RIGHT is ever active.
    params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = this.isLeft ? 0 : RelativeLayout.TRUE;
    params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = this.isLeft ? RelativeLayout.TRUE : 0;
    // Editing the rules array in place does not relayout, so a layout pass is requested
    // explicitly.
    mPanelLayout.requestLayout();
    // mTouchCache's relative layout parameters
    params = (LayoutParams) mTouchCache.getLayoutParams();
    params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = this.isLeft ? 0 : RelativeLayout.TRUE;
    params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = this.isLeft ? RelativeLayout.TRUE : 0;
    mTouchCache.requestLayout();
    // flip the 'touch-cache' view's drawable
    if (mTouchCache.getBackground() instanceof FlippableDrawable) {
      //noinspection ConstantConditions
      FlippableDrawable drawable = (FlippableDrawable) mTouchCache.getBackground();
      // Only a FlippableDrawable is mirrored; any other background, or none, fails the instanceof
      // check and is left as is.
      drawable.setFlipped(isLeft);
    }
  }

  @Override
  public void setTouchViewDrawableCache(Drawable drawableCache) {
    // A drawable set after setIsLeft is not flipped until setIsLeft is called again.
    mTouchCache.setBackgroundDrawable(drawableCache);
  }

  @Override
  public void setIsOutPanelEnabled(boolean enabled) {
    // The flag is passed to the item layout; this window keeps no copy of it.
    mPanelLayout.setIsOutPanelEnabled(enabled);
  }

}
