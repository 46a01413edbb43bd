/*
 * Runs the launch screen. afterInitViews logs start and first-run activation events, starts
 * PackageService with a "param" extra, and requests start-page adverts, whose listener receives
 * this activity. navigateNext picks the next screen from a first-run preference and the advert
 * list, then finishes the splash. The back key is swallowed, so the user cannot leave early, and
 * onDestroy removes any pending jump runnable from the shared handler.
 */
package com.alsavo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.a.RequestBuilder;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.commons.ViewUtils;
import com.alsavo.R;
import com.alsavo.feature.FeatureConstants;
import com.alsavo.modem.AdvertItem;
import com.alsavo.service.PackageService;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.utils.JsPackageRegistry;
import com.alsavo.utils.preferences.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页
 *
 */

public class SplashActivity extends CoreFragmentActivity {


    Handler mHandler;
    Runnable jumpRunnable;

    ArrayList<AdvertItem> list = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.loding ;
    }

    @Override
    public void doInitViews(View v) {
        super.doInitViews(v);
        // JS packages are registered after the base class has built the views and before
        // afterInitViews issues any requests.
        JsPackageRegistry.registerJsPackages();
    }

    private void recordAppStart() {
        EventLogger.sendEvent(EventType.EVENT_START_APP);
        // 激活
        if (PreferenceHelper.get(FeatureConstants.newInstalledKey, true)) {
            EventLogger.sendEvent(EventType.EVENT_ACTIVATE);
            PreferenceHelper.put(FeatureConstants.newInstalledKey, false);
        }
    }

    @Override
    public void afterInitViews() {
        recordAppStart();
        mHandler = new Handler();
        // mHandler is assigned before jumpRunnable, so a non-null jumpRunnable in onDestroy
        // guarantees the handler exists.
        jumpRunnable = new SplashTask(this);
        final Intent intent = new Intent(this, PackageService.class);
        Bundle bundle = new Bundle();
        bundle.putString("param", "");
        intent.putExtras(bundle);
        startService(intent);
        requestStartPage();
    }


    /**
     * Chooses the next screen in priority order. With FIRST_PREF unset or true, IntroduceActivity
     * gets the adverts, even if they are null. Otherwise a null or empty list gives count 0 and
     * opens WapTabActivity, while a list of two items opens GuideActivity with them.
     */
    final void navigateNext(ArrayList<AdvertItem> current) {
        if (PreferenceStore.getBoolean("FIRST_PREF", true)) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("AdvertItems", current);
            ActivityLauncher.launch(this, IntroduceActivity.class, bundle, false);
        } else {
            int count;
            if (current != null) {
                count = current.size();
            } else {
                count = 0;
            }

            Log.d("[SplashActivity]", "startActivityFor() : count = " + count);
            if (count > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("AdvertItems", current);
                ActivityLauncher.launch(this, GuideActivity.class, bundle, false);
            } else {
                ActivityLauncher.launch(this, WapTabActivity.class, false);
            }
        }

        // Finishing the splash means the back key on the next screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jumpRunnable != null) {
            mHandler.removeCallbacks(jumpRunnable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot close the splash while navigation is
        // pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void requestStartPage() {
        RequestBuilder request = new RequestBuilder("api/startPage", new SplashAdvertListener(this));
        JSONObject object = new JSONObject();
        try {
            // The VIP flag defaults to false when never stored. The reply may be served from cache
            // with time 600000, without a forced refresh.
            object.put("isVIP", PreferenceStore.getBoolean("isVip", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequestBody(object).setCacheTime(600000L).setRefreshCacheNeeded(false).start();
    }

    @Override
    public void setContentView(View view) {
        // The low-profile UI is applied only on devices without a hardware menu key, before the
        // view is attached.
        if (ViewUtils.hasNoMenuKey()) {
            ViewUtils.setLowProfileUi(view);
        }
        super.setContentView(view);
    }

}
