/*
 * Connects rebound spring events to a ToggleButton. Each spring update passes the current value as
 * progress, and each end-state change stores the new switched state and reports it to the button's
 * listener, if one is set.
 */
package com.b5m.core.views;

import android.util.Log;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ToggleSpringListener extends SimpleSpringListener {
    final ToggleButton toggleButton;

    ToggleSpringListener(ToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        double value = spring.getCurrentValue();
        toggleButton.updateProgress(value);
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
        double value = spring.getEndValue();
        double c = spring.getStartValue();
        // On means the spring heads above where it started: start 0 and end 1 gives true, while
        // start 1 and end 0 gives false.
        toggleButton.isSwitchedOn = value > c;
        if (toggleButton.listener != null) {
            toggleButton.listener.onStateChanged(toggleButton.isSwitchedOn);
        }
        Log.i("onSpringEndStateChange", value + "====" + c + "=====" + toggleButton.isSwitchedOn);
    }
}
