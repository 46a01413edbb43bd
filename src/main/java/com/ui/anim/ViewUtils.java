package com.ui.anim;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;

import com.alsavo.R;

/** Utilities that facilitate animations, layout, etc. */
final class ViewUtils {

  /** Inflates a view if the given convertView is null. */
  static View inflateView(Context context, int resId, View convertView) {
      // A resId of -1 means no layout, the same value getAnimationRes returns for an unsupported
      // gravity. An existing convertView is returned unchanged.
      LayoutInflater inflater = LayoutInflater.from(context);
      if (convertView == null && resId != -1) {
      convertView = inflater.inflate(resId, null);
    }
    return convertView;
  }

  /**
   * Perform an expand animation on the given view, starting at the view's
   * current height until the view's height is {@code newHeight}
   *
   * @param view The view to animate
   * @param newHeight The final height of the view
   * @param listener A listener for animation events
   */
  static void startExpandAnimation(final View view, final int newHeight,
      Animation.AnimationListener listener) {
    // Starts from the current height, which is 0 if the view has not been laid out yet.
    ExpandAnimation expandAnimation = new ExpandAnimation(view, view.getHeight(),
        newHeight);
    expandAnimation.setAnimationListener(listener);
    expandAnimation.setDuration(200);
    view.startAnimation(expandAnimation);
  }

  /** Returns {@code true} if the list view is scrolled to the top */
  static boolean isListAtTop(AbsListView listView) {
    // An empty list counts as at the top. Otherwise the first visible child must sit exactly at
    // the top padding.
    return listView.getChildCount() == 0
        || listView.getChildAt(0).getTop() == listView.getPaddingTop();
  }

  /**
   * Returns the animation resource Id for the given gravity and whether we are transitioning on
   * or off the screen.
   */
  static int getAnimationRes(int gravity, boolean on) {
    int resId = -1;
    // Gravity must match exactly, so combined flags such as TOP|CENTER_HORIZONTAL fall to default
    // and give -1.
    switch (gravity) {
      case Gravity.TOP:
        resId = on ? R.anim.slide_in_top : R.anim.slide_out_top;
        break;
      case Gravity.BOTTOM:
        resId = on ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        break;
      case Gravity.CENTER:
        resId = on ? R.anim.fade_in_center : R.anim.fade_out_center;
        break;
      default:
        break;
    }
    return resId;
  }

  /** Returns the height of the status bar on the device */
  static int getStatusBarHeight(Context c) {
    int result = 0;
    // getIdentifier returns 0 when the dimension does not exist, which leaves the result at 0.
    int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = c.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

}
