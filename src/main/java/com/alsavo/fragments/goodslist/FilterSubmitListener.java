/*
 * Submit click handler that takes the filter fragment's selections as a Bundle, returns them to
 * the calling activity in an Intent with result code 5, and finishes the host activity.
 */
package com.alsavo.fragments.goodslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FilterSubmitListener implements View.OnClickListener {

    final FilterFragment filterFragment;

    FilterSubmitListener(FilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = filterFragment.getBundle();
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // setResult has to come before finish for the result to reach the caller.
        filterFragment.getActivity().setResult(5, intent);
        filterFragment.getActivity().finish();
    }
}
