/*
 * Shows a bottom sheet with take-photo, gallery, default-icon and cancel buttons. Every button
 * passes its click to the optional listener and then dismisses the sheet. onCreateDialog shapes
 * the window to full width, bottom gravity and a transparent background. onCreateView wires all
 * four buttons to this fragment's onClick, so the listener tells the choices apart by view id.
 */
package com.alsavo.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.alsavo.R;

public class ModifyUserIconDialog extends DialogFragment implements View.OnClickListener {
    private Button takePhotoButton, takeGalleryButton, defaultIconButton, cancelButton;
    private View.OnClickListener clickListener;

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // Runs even when no listener is set, so every button, cancel included, closes the sheet.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.fromBottomDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_modify_icon);
        window.setGravity(Gravity.BOTTOM);
        // A fully transparent window background lets the layout's own background and shape show.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL_PARENT is the older name of MATCH_PARENT; the width is written back through
        // setAttributes to take effect.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids take_photo, take_gallery, default_icon and cancle must exist in
        // dialog_modify_icon, or the setOnClickListener calls below fail on null.
        View view = inflater.inflate(R.layout.dialog_modify_icon, container);
        takePhotoButton = (Button) view.findViewById(R.id.take_photo);
        takeGalleryButton = (Button) view.findViewById(R.id.take_gallery);
        defaultIconButton = (Button) view.findViewById(R.id.default_icon);
        cancelButton = (Button) view.findViewById(R.id.cancle);
        takePhotoButton.setOnClickListener(this);
        takeGalleryButton.setOnClickListener(this);
        defaultIconButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }


    /**
     * onClick reads this field on every click, so a listener set after the sheet is shown still
     * applies.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
