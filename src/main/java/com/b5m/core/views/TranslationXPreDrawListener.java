/*
 * Runs as a one-time pre-draw step. It unregisters the view's stored pre-draw listener and
 * reapplies the saved X fraction once layout is done.
 */
package com.b5m.core.views;

import android.util.Log;
import android.view.ViewTreeObserver;

class TranslationXPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TranslationView view;

    TranslationXPreDrawListener(TranslationView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this.view.preDrawListener);
        view.setXFraction(view.xFraction);
        Log.i("addToStack", "setXFraction " + view.xFraction);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
