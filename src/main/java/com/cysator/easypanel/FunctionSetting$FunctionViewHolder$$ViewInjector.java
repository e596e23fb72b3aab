/*
 * A ButterKnife injector that fills each FunctionViewHolder field by looking up its view id inside
 * one inflated list item and casting the view to the field's widget type. On reset it sets all
 * seven fields back to null, so the holder no longer refers to the item's views.
 */
package com.cysator.easypanel;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cysator.easypanel.base.HorizontalDragLayout;

// Binds the views of a function list item.
public class FunctionSetting$FunctionViewHolder$$ViewInjector implements ButterKnife.Injector<FunctionSetting.FunctionViewHolder> {
  public void inject(ButterKnife.Finder finder, FunctionSetting.FunctionViewHolder target, Object source) {
    // Each lookup is required: a missing id makes injection fail, and the string names the field
    // in the error.
    target.dragLayout = (HorizontalDragLayout)finder.findRequiredView(source, R.id.function_item_drag_layout, "field 'dragLayout'");
    target.layoutToDrag = (LinearLayout)finder.findRequiredView(source, R.id.view_to_drag, "field 'layoutToDrag'");
    target.btnMove = (Button)finder.findRequiredView(source, R.id.function_item_drag, "field 'btnMove'");
    target.btnDelete = (Button)finder.findRequiredView(source, R.id.function_item_delete, "field 'btnDelete'");
    target.num = (TextView)finder.findRequiredView(source, R.id.function_item_number, "field 'num'");
    target.description = (TextView)finder.findRequiredView(source, R.id.function_item_text, "field 'description'");
    target.head = (ImageView)finder.findRequiredView(source, R.id.function_item_icon, "field 'head'");
  }

  /**
   * Must clear the same fields that inject sets, so a field added to one method has to be added to
   * the other.
   */
  public void reset(FunctionSetting.FunctionViewHolder target) {
    target.dragLayout = null;
    target.layoutToDrag = null;
    target.btnMove = null;
    target.btnDelete = null;
    target.num = null;
    target.description = null;
    target.head = null;
  }
}
