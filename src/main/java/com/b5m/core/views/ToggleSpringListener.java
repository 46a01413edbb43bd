package com.b5m.core.views;

import android.util.Log;

import com.b5m.core.rebound.SimpleSpringListener;
import com.b5m.core.rebound.Spring;

class ToggleSpringListener extends SimpleSpringListener {
    final ToggleButton toggleButton;

    ToggleSpringListener(ToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void b(Spring spring) {
        double value = spring.d();
        toggleButton.updateProgress(value);
    }

    @Override
    public void e(Spring spring) {
        double value = spring.e();
        double c = spring.c();
        toggleButton.isSwitchedOn = value > c;
        // The listener is told on every call, even when the state did not change.
        if (toggleButton.listener != null) {
            toggleButton.listener.onStateChanged(toggleButton.isSwitchedOn);
        }
        Log.i("onSpringEndStateChange", value + "====" + c + "=====" + toggleButton.isSwitchedOn);
    }
}
