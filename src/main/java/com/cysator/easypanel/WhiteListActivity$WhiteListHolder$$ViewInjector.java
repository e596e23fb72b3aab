/*
 * A ButterKnife injector for one white list row. It looks up each of the holder's five views by id
 * in the inflated item and casts all of them except layoutToDrag. On reset it sets them back to
 * null.
 */
package com.cysator.easypanel;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cysator.easypanel.base.HorizontalDragLayout;

// Binds the views of a white list item.
public class WhiteListActivity$WhiteListHolder$$ViewInjector implements ButterKnife.Injector<WhiteListActivity.WhiteListHolder> {
  public void inject(ButterKnife.Finder finder, WhiteListActivity.WhiteListHolder target, Object source) {
    target.dragLayout = (HorizontalDragLayout)finder.findRequiredView(source, R.id.white_list_item_drag_layout, "field 'dragLayout'");
    target.whiteListButton = (Button)finder.findRequiredView(source, R.id.white_list_item_button, "field 'whiteListButton'");
    target.icon = (ImageView)finder.findRequiredView(source, R.id.white_list_item_icon, "field 'icon'");
    target.text = (TextView)finder.findRequiredView(source, R.id.white_list_item_text, "field 'text'");
    // No cast is needed because the holder declares this field as a View; the adapter only sets
    // its background color.
    target.layoutToDrag = finder.findRequiredView(source, R.id.view_to_drag, "field 'layoutToDrag'");
  }

  /**
   * Must clear the same five fields that inject sets.
   */
  public void reset(WhiteListActivity.WhiteListHolder target) {
    target.dragLayout = null;
    target.whiteListButton = null;
    target.icon = null;
    target.text = null;
    target.layoutToDrag = null;
  }
}
