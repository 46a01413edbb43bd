/*
 * Runs on the UI thread through runOnUiThread and passes the activity, the prepared share Bundle
 * and a fresh QQShareListener to tencent.d.
 */
package com.alsavo.thirdparty;

import android.app.Activity;
import android.os.Bundle;

class QQShareRunnable implements Runnable {
    final QQShare owner;
    final Activity activity;
    final Bundle params;

    QQShareRunnable(QQShare qQShare, Activity activity2, Bundle bundle) {
        owner = qQShare;
        activity = activity2;
        params = bundle;
    }

    public void run() {
        owner.tencent.d(activity, params, owner.new QQShareListener());
    }
}
