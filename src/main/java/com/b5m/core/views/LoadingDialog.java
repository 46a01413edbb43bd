package com.b5m.core.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.b5m.core.R;

/**
 * Loading dialog whose image background must be an AnimationDrawable, or the cast in
 * onWindowFocusChanged throws.
 */
public class LoadingDialog extends Dialog {

    private static LoadingDialog instance = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each call replaces the static instance, so focus changes on any dialog start the animation
     * of the one created last.
     */
    public static LoadingDialog createDialog(Context context){
        instance = new LoadingDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.customprogressdialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.setCanceledOnTouchOutside(false);
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){

        // Nothing to animate until createDialog has run at least once.
        if (instance == null){
            return;
        }

        // The animation is started here, after the window exists, and on both gaining and losing
        // focus.
        ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
}
