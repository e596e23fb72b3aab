/*
 * A ButterKnife injector that sets FunctionSetting's list field from the R.id.list view, failing
 * if that view is missing, and sets the field back to null on reset.
 */
package com.cysator.easypanel;

import butterknife.ButterKnife;

import com.cysator.easypanel.base.DragDropListView;

// Binds the views of FunctionSetting.
public class FunctionSetting$$ViewInjector implements ButterKnife.Injector<FunctionSetting> {
  public void inject(ButterKnife.Finder finder, FunctionSetting target, Object source) {
    target.mListView = (DragDropListView)finder.findRequiredView(source, R.id.list, "field 'mListView'");
  }

  public void reset(FunctionSetting target) {
    target.mListView = null;
  }
}
