/*
 * A full-width sheet at the bottom of the screen offering camera, album or cancel. onCreateDialog
 * builds a plain Dialog around the inflated layout. onClick forwards the first two choices to the
 * TakePhotoListener given by setListener, then dismisses on every tap, cancel included.
 */
package com.alsavo.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alsavo.R;

public class TakePhotoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * May stay null; taps then only dismiss the dialog.
     */
    private TakePhotoListener listener;

    public void setListener(TakePhotoListener listener) {
        this.listener = listener;
    }

    public static TakePhotoDialog newInstance() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        return dialog;
    }

    private View createContentView(Context cxt) {
        // Inflated with no parent; the dialog becomes its container in onCreateDialog.
        View v = LayoutInflater.from(cxt).inflate(R.layout.dialog_take_photo_ly, null);
        v.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        v.findViewById(R.id.tv_take_album).setOnClickListener(this);
        v.findViewById(R.id.tv_cancle).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_take_photo:
                if (listener != null){
                    listener.onTakePhoto(v);
                }
                break;
            case R.id.tv_take_album:
                if (listener != null){
                    listener.onPickFromAlbum(v);
                }
                break;
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelable by back press and by touching outside; neither calls a listener method.
        Dialog dialog = new Dialog(getActivity(), R.style.mDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(createContentView(getActivity()));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Widens the window to the full screen width after setting bottom gravity.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    public interface TakePhotoListener{
        void onTakePhoto(View v);
        void onPickFromAlbum(View v);
    }
}
