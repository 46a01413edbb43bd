/*
 * Applies a stored visibility value to a stored view when run, for example after being posted to
 * that view's message queue.
 */
package com.b5m.core.commons;

import android.view.View;

final class SetVisibilityRunnable implements Runnable {
    final View view;
    final int visibility;

    SetVisibilityRunnable(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        view.setVisibility(visibility);
    }
}
