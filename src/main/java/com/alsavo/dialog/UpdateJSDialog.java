/*
 * Shows an update prompt whose title and content come from parseArguments. Cancel can record
 * today's date when the checkbox is ticked, confirm calls the listener, and both then dismiss the
 * dialog.
 */
package com.alsavo.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;
import com.alsavo.callbacks.DateUtils;

public class UpdateJSDialog extends BaseJSDialogFragment implements View.OnClickListener {

    private TextView contentText;
    private TextView titleText;
    private Button cancelButton;
    private Button confirmButton;
    private CheckBox checkBox;
    View.OnClickListener clickListener;

    @Override
    protected void initViews(View rootView) {
        contentText = (TextView) rootView.findViewById(R.id.content_text);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
        confirmButton = (Button) rootView.findViewById(R.id.confirm_button);
        checkBox = (CheckBox) rootView.findViewById(R.id.apkversion_dcancleupdate);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // Uses titleText and contentText, so it must run after initViews; taps outside the dialog
        // no longer close it.
        getDialog().setCanceledOnTouchOutside(false);
        titleText.setText(bundle.getString("title"));
        contentText.setText(bundle.getString("content"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            // When ticked, today's date is stored under NowTime in year-month-day form.
            if (checkBox.isChecked())
                PreferenceStore.putString("NowTime", DateUtils.formatNow("yyyy-MM-dd"));
        } else if (v.getId() == R.id.confirm_button) {
            // The listener is called without a null check, so setOnClickListener must be called
            // before confirm is clicked.
            clickListener.onClick(v);
        }
        dismiss();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

}
