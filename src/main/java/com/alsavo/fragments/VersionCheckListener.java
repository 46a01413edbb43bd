/*
 * Bridges UpdateManager2's listener interface to the about fragment, passing both the update flag
 * and the remote version through unchanged to showVersionInfo.
 */
package com.alsavo.fragments;

import com.alsavo.property.APKVersion;
import com.alsavo.property.UpdateManager2;

/**
 * Hands the update check's result to the about screen.
 */
class VersionCheckListener implements UpdateManager2.UpdateCheckListener {

    final AboutUsFragment fragment;

    VersionCheckListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean hasUpdate, APKVersion remoteVersion) {
        fragment.showVersionInfo(hasUpdate, remoteVersion);
    }
}
