/*
 * Runnable that passes SplashActivity's list field to the activity's navigateNext method.
 */
package com.alsavo.activity;

class SplashTask implements Runnable {

    final SplashActivity activity;

    SplashTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext(activity.list);
    }

}
