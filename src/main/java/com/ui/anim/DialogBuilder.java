package com.ui.anim;

import android.content.Context;
import android.view.Gravity;

/** Builds a PopupDialog: DialogBuilder.with(context).setLayout(...).build().show(). */
public class DialogBuilder {

  final Context context;
  LayoutSpec layoutSpec;
  OnDialogClickListener callback;
  int gravity = Gravity.BOTTOM;
  boolean cancelable = true;
  boolean canceledOnTouchOutside = true;

  private DialogBuilder(Context context) {
    this.context = context;
  }

  public static DialogBuilder with(Context context) {
    return new DialogBuilder(context);
  }

  /** Whether the back key closes the dialog. */
  public DialogBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  /** Gravity.TOP, BOTTOM or CENTER: where the content sits and how it slides in. */
  public DialogBuilder setGravity(int gravity) {
    this.gravity = gravity;
    return this;
  }

  /** Whether a tap outside the content closes the dialog. */
  public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    this.canceledOnTouchOutside = canceledOnTouchOutside;
    return this;
  }

  public DialogBuilder setLayout(LayoutSpec layoutSpec) {
    this.layoutSpec = layoutSpec;
    return this;
  }

  public DialogBuilder setCallback(OnDialogClickListener callback) {
    this.callback = callback;
    return this;
  }

  public PopupDialog build() {
    return new PopupDialog(this);
  }
}
