/*
 * Receives the result of an APK update check on the tab screen. A successful result passes the
 * reported version to the ApkUpdater, which shows its update dialog; a failed result does nothing.
 */
package com.alsavo.activity;

import com.alsavo.property.APKVersion;
import com.alsavo.property.ApkUpdater;
import com.alsavo.property.UpdateManager2;

class WapTabUpdateListener implements UpdateManager2.UpdateCheckListener {
    final WapTabActivity activity;

    final ApkUpdater versionChecker;

    WapTabUpdateListener(WapTabActivity activity, ApkUpdater apkUpdater) {
        this.activity = activity;
        this.versionChecker = apkUpdater;
    }

    @Override
    public void onResult(boolean success, APKVersion apkVersion) {
        if (success) {
            versionChecker.showUpdateDialog(apkVersion);
        }
    }
}
