/*
 * Shows a bottom share sheet: a horizontal RecyclerView of share targets from ShareAdapter and a
 * cancel button that dismisses it. onCreateView hands the ShareContent from setShareData to the
 * adapter, so it must be set before the view is created; a later call does not reach the adapter.
 * onCreateDialog gives the window full width, bottom gravity and a transparent background.
 */
package com.alsavo.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.alsavo.R;
import com.alsavo.adapter.ShareAdapter;
import com.alsavo.thirdparty.ShareContent;
import com.alsavo.views.WrapContentLinearLayoutManager;

public class ShareDialogFragment extends DialogFragment {
    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private ShareContent shareData;

    public void setShareData(ShareContent shareData) {
        // Read only in onCreateView, so a null here gives the adapter a null share callback.
        this.shareData = shareData;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.fromBottomDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_share);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL_PARENT is the older name of MATCH_PARENT; only the width changes, and the height
        // keeps the window's value.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment attaches the returned view to the dialog created
        // above.
        View view = inflater.inflate(R.layout.dialog_share, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager wlM = new WrapContentLinearLayoutManager(getActivity());
        // Horizontal orientation makes the share targets scroll sideways in one row.
        wlM.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new ShareAdapter(getActivity());
        adapter.setShareCallback(shareData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(wlM);
        ((Button) view.findViewById(R.id.bt_cancel)).setOnClickListener(new ShareDismissListener(this));
        return view;
    }

}
