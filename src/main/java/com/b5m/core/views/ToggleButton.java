/*
 * Draws a pill-shaped switch whose track colour and knob position both follow progress, a value
 * from 0 (off) to 1 (on). The spring built in the constructor carries the switch between those
 * ends, and its listener and the click listener are separate classes handed this view. setToggleOn
 * moves the spring and progress together at once, while animateTo only sets isOn and the spring's
 * end value. Each listener setter replaces the single OnStateChangedListener, so only the last one
 * set is kept.
 */
package com.b5m.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * A switch drawn as a rounded track with a round knob. A click moves the knob to the other side
 * on a spring; the listener is told the new state when the move starts.
 */
public class ToggleButton extends View {

    public interface OnToggleListener {
        void onToggle(boolean on);
    }

    public interface OnToggleChangeListener {
        void onToggleChanged(boolean on);
    }

    interface OnStateChangedListener {
        void onStateChanged(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#FF5E00");
    private static final int OFF_COLOR = Color.parseColor("#E5E5E5");

    /** The state the last click or setToggleOn asked for. */
    boolean isOn;
    /** The state the spring is moving to. */
    boolean isSwitchedOn;
    OnStateChangedListener listener;

    private final Spring spring;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double progress;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each button makes its own SpringSystem, so its spring runs independently of other
        // buttons.
        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new ToggleSpringListener(this));
        setOnClickListener(new ToggleClickListener(this));
    }

    public void setOnToggleChanged(final OnToggleListener onToggleListener) {
        listener = new OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean on) {
                onToggleListener.onToggle(on);
            }
        };
    }

    public void setOnToggleChangeListener(final OnToggleChangeListener onToggleChangeListener) {
        listener = new OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean on) {
                onToggleChangeListener.onToggleChanged(on);
            }
        };
    }

    /**
     * Sets the state at once, without animation and without telling the listener.
     */
    public void setToggleOn(boolean on) {
        isOn = on;
        isSwitchedOn = on;
        // setCurrentValue puts the spring straight at the value, so no animation runs from the old
        // side.
        spring.setCurrentValue(on ? 1 : 0);
        // progress is set here directly so the next draw already shows the new side.
        updateProgress(on ? 1 : 0);
    }

    public boolean isToggleOn() {
        return isOn;
    }

    /**
     * Moves the knob away from the given state.
     */
    void animateTo(boolean from) {
        // The state becomes the opposite of the argument: animateTo(true) sets isOn false and
        // sends the spring toward 0. isSwitchedOn is left untouched here.
        isOn = !from;
        spring.setEndValue(isOn ? 1 : 0);
    }

    void updateProgress(double value) {
        // The clamp keeps a spring that overshoots its end from drawing the knob past the track or
        // blending colours beyond the two ends.
        progress = Math.max(0, Math.min(1, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50×30 dp; resolveSize lets the parent's spec win. At density 2 that
        // asks for 100×60 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;

        paint.setColor(blend(OFF_COLOR, ON_COLOR, (float) progress));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inset = height / 15f;
        float knobRadius = radius - inset;
        // The knob centre runs from radius to width − radius. For a 100×60 px view the radius is
        // 30, so the centre goes from 30 to 70 and the knob radius is 30 − 4 = 26.
        float cx = radius + (float) progress * (width - 2 * radius);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    private static int blend(int from, int to, float ratio) {
        // Each channel is interpolated linearly. Color.rgb returns an opaque colour, so any alpha
        // in the two ends is dropped.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }
}
