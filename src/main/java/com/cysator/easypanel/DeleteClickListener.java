/*
 * Handles a row's delete button by asking for confirmation before removal; the function index is
 * fixed when the row view is bound.
 */
package com.cysator.easypanel;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final FunctionListAdapter adapter;
    final int position;

    DeleteClickListener(FunctionListAdapter listAdapter, int position) {
        adapter = listAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        new DeleteConfirmDialog(this, adapter.settings, "确定删除该功能？").show();
    }
}
