/*
 * Posted to the UI thread by the loader thread to hand its built list to the chooser dialog.
 */
package com.cysator.easypanel;

import java.util.ArrayList;

final class DeliverListRunnable implements Runnable {
    final LoadFunctionListThread owner;
    final ArrayList list;

    DeliverListRunnable(LoadFunctionListThread loadThread, ArrayList arrayList) {
        owner = loadThread;
        list = arrayList;
    }

    @Override
    public final void run() {
        owner.dialog.showFunctions(list);
    }
}
