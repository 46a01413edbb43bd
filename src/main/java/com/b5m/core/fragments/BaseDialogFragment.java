/*
 * Base class for title-less dialogs whose window fills the width, wraps its height and has a
 * transparent background. Subclasses supply the layout id and initViews; onCreateView inflates the
 * layout, then hands the root to initViews. An optional DismissListener is notified from both
 * onCancel and onDismiss, so a cancel followed by a dismiss notifies it twice.
 */
package com.b5m.core.fragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.b5m.core.R;

public abstract class BaseDialogFragment extends DialogFragment {
	public interface DismissListener {
		void dismiss();
	}

	private DismissListener listener;

	protected abstract int getLayoutId();

	protected abstract void initViews(View v);

	public void setDismissListener(DismissListener listener) {
		this.listener = listener;
	}

	protected int getDialogStyle() {
		return R.style.dialog_style;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (listener != null) {
			listener.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		// The style must be set here, before the dialog is created, to take effect.
		setStyle(DialogFragment.STYLE_NO_TITLE, getDialogStyle());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assumes the fragment is shown as a dialog; getDialog() is null when the fragment is
		// embedded in a layout, and this line would throw.
		Window window = getDialog().getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a transparent window, only the inflated layout's own background is drawn.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View v = LayoutInflater.from(getActivity()).inflate(getLayoutId(),
				container, false);
		initViews(v);

		return v;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.dismiss();
		}
	}
}
