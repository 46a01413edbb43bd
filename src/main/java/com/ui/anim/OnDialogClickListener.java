package com.ui.anim;

import android.view.View;

/** Receives clicks on the clickable views of a PopupDialog's content. */
public interface OnDialogClickListener {

  void onClick(PopupDialog dialog, View view);
}
