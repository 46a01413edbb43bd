/*
 * Shows a tax estimate from a TaxesInfo in a sheet at the bottom of the screen. The static show
 * method passes the data as a Parcelable under "data", and initViews reads it back to fill the
 * formatted price and the description. initViews reads the arguments without a null check, so they
 * must be set as show sets them. The close button dismisses the dialog.
 */
package com.alsavo.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.fragments.BaseDialogFragment;
import com.alsavo.R;
import com.alsavo.modem.TaxesInfo;

public class TaxesPromptDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView priceText, descText;

    /**
     * Reuses the instance already registered under this tag unless it is added, in which case it
     * is dismissed and a new one is made, as when none exists. The arguments are replaced on
     * every call.
     */
    public static void show(FragmentManager fm, TaxesInfo taxesInfo) {
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag("TaxesPromptDialog");

        if (fragment != null && fragment.isAdded()) {
            fragment.dismiss();
            fragment = null;
        }

        if (fragment == null) {
            fragment = new TaxesPromptDialog();
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", taxesInfo);
        fragment.setArguments(bundle);
        fragment.show(fm, "TaxesPromptDialog");
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        TaxesInfo taxesInfo = bundle.getParcelable("data");

        priceText = (TextView) view.findViewById(R.id.tv_taxes_price);
        // The string resource is a format pattern filled with the rate price.
        priceText.setText(String.format(getString(R.string.taxes_expected_price), taxesInfo.getRateprice()));

        descText = (TextView) view.findViewById(R.id.tv_taxes_description);
        descText.setText(taxesInfo.getDetail());

        view.findViewById(R.id.ib_close).setOnClickListener(this);
        // Places the window at the bottom, as getGravity returns.
        getDialog().getWindow().setGravity(getGravity());
    }

    @Override
    protected int getDialogStyle() {
        return R.style.mDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_taxes_prompt_dialog;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                // Dismisses through the Dialog object rather than the fragment.
                getDialog().dismiss();
                break;
        }
    }
}
