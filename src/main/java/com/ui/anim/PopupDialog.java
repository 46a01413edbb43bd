/*
 * Builds its views once from the builder: a full-screen clickable frame holding the inflated
 * content at the given gravity. show() adds that frame to the activity's content view, and
 * dismiss() removes it, after the out animation when ViewUtils gives one. The showing flag guards
 * both calls against repeats. It is checked again when the out animation ends, so a show() in
 * between keeps the frame. The back key and outside taps end in dismiss() according to the
 * builder's flags.
 */
package com.ui.anim;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A dialog drawn over the activity's content: a dimmed backdrop with the content at the builder's
 * gravity, sliding or fading in. Clicks on the content's clickable views go to the callback.
 */
public class PopupDialog {

  private final Activity activity;
  private final ViewGroup decorView;
  private final FrameLayout rootView;
  private final View contentView;
  private final int gravity;
  private final boolean cancelable;
  private boolean showing;

  PopupDialog(DialogBuilder builder) {
    // The builder's context must be an Activity; any other Context fails this cast.
    activity = (Activity) builder.context;
    decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    gravity = builder.gravity;
    cancelable = builder.cancelable;

    rootView = new FrameLayout(activity);
    rootView.setBackgroundColor(Color.parseColor("#80000000"));
    // Clickable so that touches on the backdrop stop here and do not reach the activity beneath,
    // whether or not outside taps dismiss.
    rootView.setClickable(true);
    if (builder.canceledOnTouchOutside) {
      rootView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dismiss();
        }
      });
    }
    rootView.setFocusableInTouchMode(true);
    rootView.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Dismisses on the key's release only. Both press and release of back are consumed, so
        // back never reaches the activity while this frame has focus, even when the dialog is not
        // cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && cancelable) {
          dismiss();
          return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });

    contentView = builder.layoutSpec.getView(activity);
    // Clickable content swallows its own taps, so they never reach the frame's dismiss listener.
    contentView.setClickable(true);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    rootView.addView(contentView, params);
    if (builder.callback != null) {
      bindClicks(contentView, builder.callback);
    }
  }

  private void bindClicks(View view, final OnDialogClickListener callback) {
    // Walks the whole content tree, but only views already clickable after inflation get the
    // callback. The content root is skipped so it keeps only its tap-swallowing role.
    if (view != contentView && view.isClickable()) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          callback.onClick(PopupDialog.this, v);
        }
      });
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        bindClicks(group.getChildAt(i), callback);
      }
    }
  }

  public boolean isShowing() {
    return showing;
  }

  public void show() {
    if (showing) {
      return;
    }
    showing = true;
    // After a dismiss whose out animation is still running, the frame is still attached, and
    // adding a view that has a parent would fail.
    if (rootView.getParent() == null) {
      decorView.addView(rootView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    int inRes = ViewUtils.getAnimationRes(gravity, true);
    if (inRes != -1) {
      contentView.startAnimation(AnimationUtils.loadAnimation(activity, inRes));
    }
    // The key listener only gets the back key while the frame has focus.
    rootView.requestFocus();
  }

  public void dismiss() {
    if (!showing) {
      return;
    }
    showing = false;
    int outRes = ViewUtils.getAnimationRes(gravity, false);
    // -1 means this gravity has no out animation, so the frame goes at once.
    if (outRes == -1) {
      decorView.removeView(rootView);
      return;
    }
    Animation out = AnimationUtils.loadAnimation(activity, outRes);
    out.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        // The removal is posted to run after the end callback returns, and it is skipped if show()
        // was called in the meantime.
        decorView.post(new Runnable() {
          @Override public void run() {
            if (!showing) {
              decorView.removeView(rootView);
            }
          }
        });
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
    contentView.startAnimation(out);
  }
}
