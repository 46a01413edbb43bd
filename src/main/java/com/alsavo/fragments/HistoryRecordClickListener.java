/*
 * Click handler for the clear action on the history screen. It reads the ViewPager's current page
 * and shows a confirm dialog whose buttons are bound to the matching clear and cancel listeners.
 * Page 0 pairs with the scan-code history and page 1 with the search history. The clear listeners
 * reach back through this object's fragment field to reload the right page.
 */
package com.alsavo.fragments;

import android.view.View;

import com.alsavo.dialog.EnquiryDialog;

class HistoryRecordClickListener implements View.OnClickListener {
    final HistoryRecordFragment fragment;
    HistoryRecordClickListener(HistoryRecordFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View view) {
        // Any page index other than 0 or 1 shows no dialog.
        switch (fragment.viewPager.getCurrentItem()) {
            case 0:
                EnquiryDialog.EnquiryDialogBuilder scanCodeBuilder = new EnquiryDialog.EnquiryDialogBuilder(fragment.getActivity());
                scanCodeBuilder.setMessage("");
                scanCodeBuilder.setTitle("");
                // The button listeners receive this listener rather than the fragment, and read
                // the fragment through it.
                scanCodeBuilder.setPositiveButton("",
                        new ScanCodeClearListener(this));

                scanCodeBuilder.setNegativeButton("",
                        new ScanCodeCancelListener(this));
                scanCodeBuilder.create().show();
                break;

            case 1:
                EnquiryDialog.EnquiryDialogBuilder irisDialogBuilder =
                        new EnquiryDialog.EnquiryDialogBuilder(fragment.getActivity());
                irisDialogBuilder.setMessage("");
                irisDialogBuilder.setTitle("");
                irisDialogBuilder.setPositiveButton("",
                        new SearchRecordClearListener(this));

                irisDialogBuilder.setNegativeButton("",
                        new SearchRecordCancelListener(this));
                irisDialogBuilder.create().show();
                break;
        }
    }
}
