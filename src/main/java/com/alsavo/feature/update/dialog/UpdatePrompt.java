/*
 * A dialog fragment that shows a version title and description and reports whether the user chose
 * to update and whether to be reminded again. initViews reads the "title" and "description"
 * arguments and binds the checkbox and both buttons to this instance. Ticking the checkbox clears
 * showAgain. A button click passes the choice and showAgain to the listener, if one was set with
 * setOnPromptListener, and then dismisses the dialog.
 */
package com.alsavo.feature.update.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.b5m.core.fragments.BaseDialogFragment;
import com.alsavo.R;

public class UpdatePrompt extends BaseDialogFragment implements View.OnClickListener,
                                                                CompoundButton.OnCheckedChangeListener {
    private TextView titleView;
    private TextView descriptionView;
    private CheckBox remindCheckBox;
    private UpdatePrompt.OnPromptListener listener;
    /**
     * Starts true and always holds the inverse of the checkbox state, so an untouched box means
     * remind again.
     */
    private boolean showAgain = true;

    public void setOnPromptListener(UpdatePrompt.OnPromptListener l) {
        this.listener = l;
    }

    /**
     *
     * @param isConfirm whether to update
     * @param needRemind whether to remind again
     */
    public interface OnPromptListener {
        void onResult(boolean isConfirm, boolean needRemind);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_prompt;
    }

    @Override
    protected void initViews(View view) {
        // Arguments must be set before the dialog builds its views; getString is called on the
        // bundle without a null check.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String description = bundle.getString("description");
        titleView = (TextView) view.findViewById(R.id.tv_version_title);
        titleView.setText(title);
        descriptionView = (TextView) view.findViewById(R.id.tv_version_description);
        descriptionView.setText(description);
        remindCheckBox = (CheckBox) view.findViewById(R.id.cb_update_tips);
        remindCheckBox.setOnCheckedChangeListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    protected int getDialogWidth() {
        return 860;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A checked box means do not remind, so the flag is the negation of the checked state.
        this.showAgain = !b;
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    listener.onResult(false, showAgain);
                    break;
                case R.id.btn_confirm:
                    // Disabling the button stops a second tap on it from reporting another confirm
                    // before the dialog closes.
                    view.setClickable(false);
                    listener.onResult(true, showAgain);
                    break;
            }
        }
        // Runs for every click, so the dialog closes even when no listener is set.
        dismiss();
    }
}
