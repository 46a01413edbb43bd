/*
 * Runs the app's start-up screens under Robolectric and checks which activity each one launches
 * next. Each test builds an activity with setup(), lets it run through nextStarted, then inspects
 * the intent it started. The FIRST_PREF preference picks the route. Left unset, the splash goes to
 * the intro pages. Set to false, it goes to GuideActivity with advert items, and reaching the last
 * intro page writes it back to false.
 */
package com.alsavo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alsavo.activity.GuideActivity;
import com.alsavo.activity.IntroduceActivity;
import com.alsavo.activity.SplashActivity;
import com.alsavo.activity.WapTabActivity;
import com.b5m.core.commons.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: splash → intro pages on the first run, adverts and the main screen on later runs.
 * The stand-in server must be running (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Lets the app's requests and timers run until the activity starts another one. */
    static Intent nextStarted(Activity a) throws InterruptedException {
        // Polls at most 100 times. Each round sleeps 50 ms of real time so background network
        // threads can answer, then runs main-looper work due within the next 200 ms, so the wait
        // tops out near 5 s of real time.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(a).getNextStartedActivity();
            // getNextStartedActivity removes the intent from the shadow's queue, so the first
            // non-null one is returned at once rather than asked for again.
            if (next != null) return next;
        }
        // Null means nothing was started in time; callers that use the result directly then fail
        // with a NullPointerException rather than an assertion message.
        return null;
    }

    @Test
    public void firstRunShowsTheIntroPages() throws Exception {
        // setup() runs create, start and resume, so the splash's timers and requests are already
        // scheduled when polling begins.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing confirms the splash called finish() after handing off.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunShowsTheAdvertsThenTheMainScreen() throws Exception {
        // Written before the splash is built so the splash reads it as a later run; without it the
        // splash takes the intro route of the first test.
        PreferenceStore.putBoolean("FIRST_PREF", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getParcelableArrayListExtra("AdvertItems").isEmpty());

        // The guide is built from the exact intent the splash produced, so it receives the same
        // AdvertItems extra.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        Intent main = nextStarted(guide);
        assertEquals(WapTabActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void tappingAnAdvertOpensItsLink() throws Exception {
        // The advert is built by hand with only its link set, so this test needs no server answer
        // for the list.
        com.alsavo.modem.AdvertItem advert = new com.alsavo.modem.AdvertItem();
        advert.link = "http://127.0.0.1:18080/page/promo";
        java.util.ArrayList<com.alsavo.modem.AdvertItem> adverts = new java.util.ArrayList<>();
        adverts.add(advert);
        Intent intent = new Intent().putParcelableArrayListExtra("AdvertItems", adverts);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        // Runs pending main-looper work so the guide has bound the advert before the image is
        // clicked.
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.guide_iv).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.alsavo.activity.BrowserActivity", next.getComponent().getClassName());
        assertEquals(advert.link, next.getStringExtra("url"));
    }

    @Test
    public void theIntroLastPageMovesOn() throws Exception {
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.guide_pager);
        // Five pages are expected, so index 4 is the last one.
        assertEquals(5, pager.getAdapter().getCount());
        // Selecting the last page programmatically is enough to trigger the hand-off; no swipe is
        // simulated.
        pager.setCurrentItem(4);
        Intent next = nextStarted(intro);
        assertNotNull(next);
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        // The default true is passed so the assertion holds only if the intro actually stored
        // false.
        assertFalse(PreferenceStore.getBoolean("FIRST_PREF", true));
    }
}
