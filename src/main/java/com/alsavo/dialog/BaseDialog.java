/*
 * A cancelable dialog fragment whose onCreateDialog runs fixed steps in order: it creates a themed
 * Dialog, sets the layout, binds views, runs initData and attaches key handling. Subclasses change
 * a step by overriding getThemeRes, getLayoutRes, bindViews or initData. The confirm and cancel
 * buttons both forward to the one clickListener, so that callback must tell them apart by the
 * clicked view's id.
 */
package com.alsavo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alsavo.R;

public class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    public ButtonClickListener clickListener;
    public TextView titleText;
    public TextView contentText;
    protected void bindViews(Dialog dialog) {
        dialog.findViewById(R.id.confirm_button).setOnClickListener(new BaseDialogConfirmListener(this));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new BaseDialogCancelListener(this));
        titleText = (TextView) dialog.findViewById(R.id.title_text);
        contentText = (TextView) dialog.findViewById(R.id.content_text);
    }
    protected int getThemeRes() {
        return R.style.dialog_style;
    }
    protected int getLayoutRes() {
        return R.layout.base_dialog;
    }
    protected void initData() {
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getThemeRes());
        dialog.setContentView(getLayoutRes());
        // Runs after setContentView because findViewById only finds views once the layout is set;
        // any layout used here needs confirm_button and cancel_button, or setOnClickListener is
        // called on null.
        bindViews(dialog);
        initData();
        dialog.setOnKeyListener(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void onDestroyView() {
        // With a retained instance the dismiss listener is cleared first, so tearing the dialog
        // down with the view does not report a dismiss back to the fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//Back键的监听
            dismiss();
        }
        // Returning false leaves the back event unconsumed even after dismiss() has been called.
        return false;
    }

    public interface ButtonClickListener {
        void onButtonClick(View view);
    }

}
