/*
 * Runs as a one-time pre-draw step. It removes the view's stored pre-draw listener, reapplies the
 * saved Y fraction and lets the draw proceed.
 */
package com.b5m.core.views;

import android.view.ViewTreeObserver;

class TranslationYPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final TranslationView view;

    TranslationYPreDrawListener(TranslationView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(view.preDrawListener);
        view.setYFraction(view.yFraction);
        return true;
    }
}
