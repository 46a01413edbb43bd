/*
 * Maps the toggle's new state to PushService's static enable or disable call, with the fragment's
 * activity as context. The call runs directly in the toggle callback, not posted to a handler.
 */
package com.alsavo.fragments;

import com.b5m.core.views.ToggleButton;
import com.b5m.message.PushService;

/**
 * Turns the no-disturb mode on or off.
 */
class QuietToggleListener implements ToggleButton.OnToggleChangeListener {

    final GeneralFragment fragment;

    QuietToggleListener(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggleChanged(boolean on) {
        if (on) {
            PushService.enableNoDisturb(fragment.getActivity());
        } else {
            PushService.disableNoDisturb(fragment.getActivity());
        }
    }
}
