/*
 * Inflates its bar layout into itself and passes two events to a single OnBarEventListener: taps
 * on the go/stop/reload button and changes in the bar's own visibility. The back button and the
 * left image are public fields, so the owner wires them itself. The title and the button's image
 * are set by the owner.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.R;

/**
 * Title bar of the web pages: a back button, a left image, the title and a go/stop/reload button
 * (hidden until shown).
 */
public class NavigatorBar extends RelativeLayout {

    public interface OnBarEventListener {
        void onVisibilityChanged(boolean visible);

        void onUrlValidated();

        void onGoStopReloadClicked();
    }

    /**
     * Public so that the owner can set their click listeners and images directly.
     */
    public ImageView backButton;
    public ImageView leftImageView;
    private TextView titleView;
    private ImageView goStopReloadButton;
    private OnBarEventListener eventListener;

    public NavigatorBar(Context context) {
        this(context, null);
    }

    public NavigatorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigatorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.core_navigator_bar, this, true);
        backButton = (ImageView) findViewById(R.id.navigator_back);
        leftImageView = (ImageView) findViewById(R.id.navigator_left_iv);
        titleView = (TextView) findViewById(R.id.navigator_title);
        goStopReloadButton = (ImageView) findViewById(R.id.navigator_go_stop_reload);
        // Without a listener, taps on the button do nothing.
        goStopReloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onGoStopReloadClicked();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource id instead of text.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setEventListener(OnBarEventListener listener) {
        this.eventListener = listener;
    }

    public void showGoStopReloadButton() {
        goStopReloadButton.setVisibility(VISIBLE);
    }

    public void hideGoStopReloadButton() {
        goStopReloadButton.setVisibility(GONE);
    }

    /**
     * The owner swaps the image to show go, stop or reload. The button itself does not track which
     * one is shown, so the listener decides what a tap means.
     */
    public void setGoStopReloadImage(int resId) {
        goStopReloadButton.setImageResource(resId);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reports only this bar's own visibility, ignoring its ancestors. VISIBLE gives true, and
        // INVISIBLE and GONE both give false. Until setEventListener is called, nothing is
        // reported.
        if (changedView == this && eventListener != null) {
            eventListener.onVisibilityChanged(visibility == VISIBLE);
        }
    }
}
