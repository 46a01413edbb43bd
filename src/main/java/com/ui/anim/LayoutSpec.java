package com.ui.anim;

import android.content.Context;
import android.view.View;

/** The content of a PopupDialog, given as a layout resource. */
public class LayoutSpec {

  private final int layoutId;

  public LayoutSpec(int layoutId) {
    this.layoutId = layoutId;
  }

  View getView(Context context) {
    return ViewUtils.inflateView(context, layoutId, null);
  }
}
