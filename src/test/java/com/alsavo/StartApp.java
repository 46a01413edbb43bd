package com.alsavo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part only. Starts the launcher activity the manifest
 * names, lets the app run, follows each activity it starts, prints what each screen shows and
 * saves a PNG of it under target/screens. A pager that waits for the user (the intro) is paged to
 * its end as the user would. Runs a second start too (not the first run any more).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int run = 1; run <= Integer.getInteger("runs", 2); run++) {
            System.out.println("== start " + run);
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Intent next = launch;
            for (int screen = 1; next != null && screen <= 6; screen++) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
                Activity a = c.get();
                next = null;
                for (int i = 0; i < 40 && next == null; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                    next = shadowOf(a).getNextStartedActivity();
                    if (next != null && next.getComponent() == null) next = null;
                }
                show(a, new File(dir, "run" + run + "-" + screen + "-" + cls.getSimpleName() + ".png"));
                if (next == null) {
                    // A pager screen waits for the user: page through it as the user would.
                    View pager = find(a.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
                    if (pager != null) {
                        android.support.v4.view.ViewPager p = (android.support.v4.view.ViewPager) pager;
                        p.setCurrentItem(p.getAdapter().getCount() - 1);
                        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                        next = shadowOf(a).getNextStartedActivity();
                    }
                }
            }
        }
    }

    private static void show(Activity a, File png) throws Exception {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        System.out.println("screen: " + a.getClass().getName() + " texts: " + texts);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        // Lay out what arrived since the last frame, as the next frame would.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A picture fades in over draw calls and the clock: draw, let the clock run on, draw again.
        root.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
