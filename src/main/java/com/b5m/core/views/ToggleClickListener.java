/*
 * Turns a click into a request that the ToggleButton animate to the value its isOn field currently
 * holds.
 */
package com.b5m.core.views;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ToggleButton toggleButton;

    ToggleClickListener(ToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        toggleButton.animateTo(toggleButton.isOn);
    }
}
