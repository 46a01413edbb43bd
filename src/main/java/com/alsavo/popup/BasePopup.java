/*
 * Base for the popup menus. The constructor wraps the subclass's content view in a PopupWindow
 * with a transparent background. Show and dismiss calls keep a dismissed flag alongside the
 * window's own showing state.
 */
package com.alsavo.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup {
	private Context context;
	protected PopupWindow popupWindow;
	/**
	 * Starts true and changes only in showAsDropDown and dismiss, so a window closed by an outside
	 * touch leaves it false.
	 */
	protected boolean dismissed = true;

	public BasePopup(Context context) {
		this.context = context;
		// createContentView runs here, before the subclass constructor body, so a subclass field
		// assigned inside it must have no initializer or the value would be reset afterward.
		popupWindow = new PopupWindow(createContentView(context));
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		setContentView(popupWindow.getContentView());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
	}

	public Boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void setPopupWidth(int width) {
		popupWindow.setWidth(width);
	}

	public void setPopupHeight(int height) {
		popupWindow.setHeight(height);
	}

	/**
	 * Hook called once from the constructor with the created content view; empty by default.
	 */
	public void setContentView(View view) {

	}

	public abstract View createContentView(Context context);

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		popupWindow.showAsDropDown(anchor, xoff, yoff);
		popupWindow.update();
		dismissed = false;
	}

	public boolean isDismissed() {
		return dismissed;
	}

	public void dismiss() {
		popupWindow.dismiss();
		dismissed = true;
	}

	public Context getContext() {
		return context;
	}
}
