/*
 * A ButterKnife injector that binds WhiteListActivity's list and progress bar by id from the
 * content view and sets both to null on reset.
 */
package com.cysator.easypanel;

import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

// Binds the views of WhiteListActivity.
public class WhiteListActivity$$ViewInjector implements ButterKnife.Injector<WhiteListActivity> {
  public void inject(ButterKnife.Finder finder, WhiteListActivity target, Object source) {
    // Both views are required. The activity switches their visibility while the app list loads.
    target.mListView = (ListView)finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mProgressBar = (ProgressBar)finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
  }

  public void reset(WhiteListActivity target) {
    target.mListView = null;
    target.mProgressBar = null;
  }
}
