/*
 * Wraps one function name as a Runnable so it can be posted for later.
 */
package com.cysator.easypanel;

import com.cysator.easypanel.shortcut.ShortcutDispatcher;

/**
 * Runs one function later on the handler thread, against the service held by the listener.
 */
final class DelayedFunctionTask implements Runnable {
    final FunctionTriggerListener outer;
    final String function;

    DelayedFunctionTask(FunctionTriggerListener outerRef, String function) {
        outer = outerRef;
        this.function = function;
    }

    @Override
    public final void run() {
        // outer.service is read when the task runs, not when it is built, so the listener's
        // service at run time is used.
        ShortcutDispatcher.handleShortcut(outer.service, function);
    }
}
