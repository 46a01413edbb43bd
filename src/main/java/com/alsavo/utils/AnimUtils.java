package com.alsavo.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AnimUtils {

    /**
     * Runs the animation resource on the view. When it ends, AnimationEndLayoutListener moves the
     * view to where a translation left it.
     */
    public static void startAnim(View view, int animRes) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndLayoutListener(view));
        view.startAnimation(animation);
    }

    public static void animate(View view, int animRes) {
        startAnim(view, animRes);
    }

    /**
     * The from and to values of the translation, read from its fields, under their field names.
     */
    public static HashMap<String, Float> getTranslateValues(TranslateAnimation animation) {
        HashMap<String, Float> values = new HashMap<String, Float>();
        String[] names = {"mFromXValue", "mToXValue", "mFromYValue", "mToYValue"};
        for (String name : names) {
            try {
                Field field = TranslateAnimation.class.getDeclaredField(name);
                field.setAccessible(true);
                values.put(name, field.getFloat(animation));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values;
    }
}
