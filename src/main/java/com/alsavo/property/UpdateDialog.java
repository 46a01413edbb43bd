/*
 * Update prompt built as a DialogFragment: callers set the change list and version with the
 * setters before showing it, and onCreateDialog fills the layout from them. Either button
 * dismisses the dialog and then calls onPositiveClicked or onNegativeClicked, empty hooks that
 * subclasses override to act on the choice.
 */
package com.alsavo.property;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.common.B5MPreferenceHelper;

public class UpdateDialog extends DialogFragment implements DialogInterface.OnKeyListener {
	protected Bundle bundle;
	private String titleText,titleVer;
	/**
	 * Read only in onCreateDialog, so it must be set before the dialog is created; false hides the
	 * checkbox and saves nothing.
	 */
	public boolean isShowCheckBox=true;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dlg = new Dialog(getActivity(), R.style.dialog_style);
		dlg.setContentView(R.layout.b5m_apk_update_dialog);

		TextView tv_msg = (TextView) dlg.findViewById(R.id.tv_msg);
		TextView tv_ver = (TextView) dlg.findViewById(R.id.tv_ver);
		bundle = getArguments();
		CheckBox checkbox = (CheckBox) dlg.findViewById(R.id.checkbox);
		if (isShowCheckBox) {
			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// Each toggle stores the checked state as the FIRST_Version preference.
					B5MPreferenceHelper.saveBooleanValue("FIRST_Version", isChecked);

				}

			});
		} else {
			checkbox.setVisibility(View.GONE);
		}

		// With no text set, tv_msg keeps its layout text. Example: "fix a;fix b" becomes the
		// heading 更新内容: followed by "\nfix a\nfix b", with the heading added only before the first
		// item.
		if (!TextUtils.isEmpty(titleText)) {
			StringBuffer sb = new StringBuffer();
			String[] temps = titleText.split(";");
			int i = 1;
			for (String temp : temps) {
				if (i == 1) {
					sb.append("更新内容:");
				}
				sb.append("\n").append(temp);
				i++;
			}
			tv_msg.setText(sb.toString());
		}
		tv_ver.setText(titleVer);
		Button bt_ok = (Button) dlg.findViewById(R.id.bt_ok);
		Button bt_cancel = (Button) dlg.findViewById(R.id.bt_cancel);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateDialog.this.dismiss();
				onPositiveClicked();

			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateDialog.this.dismiss();
				onNegativeClicked();

			}
		});
		dlg.setOnKeyListener(this);
		dlg.setCancelable(true);
		return dlg;
	}

	/**
	 * 设置更新内容，多条内容以;分隔
	 * 
	 * @param titleId
	 */
	public void setTitleText(String titleId) {
		titleText = titleId;
	}

	/**
	 * 设置版本
	 * 
	 * @param titleId
	 */
	public void setTitleVer(String titleId) {
		titleVer = titleId;
	}

	@Override
	public void onDestroyView() {
		// For a retained fragment the dismiss listener is cleared before the view is torn down.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setOnDismissListener(null);
		}
		super.onDestroyView();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back dismisses the dialog; returning false still lets the dialog's default key handling
		// run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return false;
	}

	/**
	 * Callback invoked when this dialog's positive button is clicked.
	 */
	protected void onPositiveClicked() {
	}

	/**
	 * Callback invoked when this dialog's negative button is clicked.
	 */
	protected void onNegativeClicked() {
	}
}
