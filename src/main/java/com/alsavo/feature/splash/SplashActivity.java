/*
 * Splash screen that, while a presenter loads adverts and package info, checks for hybrid package
 * updates and then routes to the guide, main tab or advert screen. A background thread reads the
 * local package info and hands it to the presenter. onAdvertsLoaded stores the advert list, and
 * onPackagesLoaded either advances at once or starts one HybridPackageService download per unit.
 * The activity listens for the local UPDATE_FINISH broadcast that the service sends when it stops.
 */
package com.alsavo.feature.splash;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.R;
import com.alsavo.activity.AdvertActivity;
import com.alsavo.activity.GuideActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.feature.hybridpackage.HybridPackageManager;
import com.alsavo.feature.hybridpackage.HybridPackageService;
import com.alsavo.feature.splash.mvp.SplashContract;
import com.alsavo.feature.splash.mvp.SplashPresenter;
import com.alsavo.statistics.event.EventTracker;
import com.alsavo.statistics.event.EventType;
import com.alsavo.modem.AdvertItem;
import com.alsavo.modem.PackageEntity;
import com.alsavo.modem.UnitEntity;
import com.alsavo.util.Logger;
import com.alsavo.util.common.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashActivity extends CoreFragmentActivity implements SplashContract.SplashView {
    private SplashContract.SplashPresenterContract presenter;
    private List<AdvertItem> advertItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; it holds a reference to this activity.
     */
    private BroadcastReceiver updateReceiver = new UpdateFinishReceiver(this);

    public void openGuide() {
        ActivityLauncher.start(this, GuideActivity.class);
    }

    public void openWapTab() {
        ActivityLauncher.start(this, WapTabActivity.class);
    }

    public void openAdvert() {
        Bundle param = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList only accepts that type.
        param.putParcelableArrayList("AdvertItems", new ArrayList<>(advertItems));
        ActivityLauncher.startWithExtras(this, AdvertActivity.class, param, false);
    }

    @Override
    public void showNextScreen() {
        // A missing key defaults to true, so the first launch after install counts as new and the
        // flag is then stored as false.
        Boolean isNewInstalled = AppPreferences.get("isNewInstalled", true);
        trackLaunch(isNewInstalled);
        if (isNewInstalled) {
            AppPreferences.put("isNewInstalled", false);
            openGuide();
        } else if (advertItems == null || advertItems.isEmpty()) {//没有广告则加载主页面
            openWapTab();
        } else {
            openAdvert();
        }
        // Finishing keeps the splash out of the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void trackLaunch(final boolean newInstall) {
        trackEvent("event_launch", "启动应用");
        EventTracker.track(EventType.EVENT_START_APP);
        // The start event is tracked on every launch, activation only on a new install.
        if (newInstall) {
            EventTracker.track(EventType.EVENT_ACTIVATE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "闪屏页";
        IntentFilter intentFilter = new IntentFilter("korea.intent.action.UPDATE_FINISH");
        // Registered before the presenter and fetch thread start, so it is in place before any
        // download can be started.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(updateReceiver, intentFilter);
        this.presenter = new SplashPresenter(this);
        this.presenter.start();
        Thread fetchPathThread = new Thread(new PathFetchTask());
        fetchPathThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back stops the user from leaving the splash while the checks run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdvertsLoaded(final List<AdvertItem> items) {
        advertItems = items;

    }

    class PathFetchTask implements Runnable {

        @Override
        public void run() {
            // Runs off the main thread; checkPackages receives the package info string read here.
            String path = HybridPackageManager.getInstance().getPackageInfo();
            Logger.print(path);
            presenter.checkPackages(path);
        }
    }

    @Override
    public void onPackagesLoaded(final PackageEntity packageEntity) {
        Map<String, UnitEntity> units = packageEntity.getPackages();
        // With no units to download there is nothing to wait for, so the next screen opens
        // immediately.
        if (units == null || units.isEmpty()) {
            showNextScreen();
            return;
        }
        for (Map.Entry<String, UnitEntity> entry : units.entrySet()) {
            UnitEntity unitEntity = entry.getValue();
            String unitName = entry.getKey();
            Logger.log(unitEntity.toString());
            Bundle bundle = new Bundle();
            bundle.putString("url", unitEntity.getZipPath());
            bundle.putString("checksum", unitEntity.getChecksum());
            bundle.putString("packageName", unitName);
            // One intent per unit, handled one after another by the service; this branch does not
            // advance the screen itself.
            HybridPackageService.startDownload(this,
                    bundle);
        }
    }
}
