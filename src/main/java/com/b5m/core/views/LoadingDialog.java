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


    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each call creates a new dialog, and focus changes on a dialog start that dialog's own
     * animation.
     */
    public static LoadingDialog createDialog(Context context){
        LoadingDialog dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){

        // Nothing to animate until the content view has been set.
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
        if (imageView == null){
            return;
        }

        // The animation is started here, after the window exists, and on both gaining and losing
        // focus.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
}
