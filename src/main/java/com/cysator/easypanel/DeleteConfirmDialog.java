/*
 * Confirmation dialog whose confirm step removes the captured index from the adapter's list,
 * refreshes the adapter, then rebuilds the whole function list.
 */
package com.cysator.easypanel;

import android.content.Context;

import com.cysator.easypanel.base.ConfirmDialog;

final class DeleteConfirmDialog extends ConfirmDialog {
    final DeleteClickListener owner;

    DeleteConfirmDialog(DeleteClickListener clickListener, Context context, String message) {
        super(context, message);
        owner = clickListener;
    }

    @Override
    public final void onConfirm() {
        // position is a list index that the adapter already shifted past the separator, not a raw
        // row position.
        owner.adapter.functions.remove(owner.position);
        owner.adapter.notifyDataSetChanged();
        owner.adapter.settings.resetFunctionList();
    }
}
