/*
 * An update prompt whose title and content come from the arguments through parseArguments. Cancel
 * with the never-remind box checked saves today's date under "NowTime" in Preferences. Confirm
 * calls confirmListener, which is not null-checked and so must be set beforehand. Either button
 * then dismisses.
 */
package com.alsavo.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.b5m.core.commons.Preferences;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.alsavo.R;
import com.alsavo.helper.DateFormatter;

public class UpdateDialog extends BaseJSDialogFragment implements View.OnClickListener {

    private TextView contentText, titleText;
    private Button cancelButton, confirmButton;
    private CheckBox neverRemindCheck;
    View.OnClickListener confirmListener;

    @Override
    protected void initViews(View view) {
        contentText = (TextView) view.findViewById(R.id.content_text);
        titleText = (TextView) view.findViewById(R.id.title_text);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        confirmButton = (Button) view.findViewById(R.id.confirm_button);
        neverRemindCheck = (CheckBox) view.findViewById(R.id.apkversion_dcancleupdate);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    public int getDialogWidth() {
        return 860;
    }

    @Override
    public void parseArguments(Bundle args) {
        titleText.setText(args.getString("title"));
        contentText.setText(args.getString("content"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_button) {
            if (neverRemindCheck.isChecked()) {
                // Stores the current date in yyyy-MM-dd form; the checkbox is ignored when the
                // user confirms.
                Preferences.save("NowTime", DateFormatter.format("yyyy-MM-dd"));
            }
        } else if (view.getId() == R.id.confirm_button) {
            confirmListener.onClick(view);
        }
        dismiss();
    }
}
