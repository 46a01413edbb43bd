/*
 * Click handler that ends the filter screen: it copies the fragment's bundle into a result Intent,
 * sets result code 5 on the host activity and finishes it.
 */
package com.alsavo.fragments.goodslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SearchResetClickListener implements View.OnClickListener {
    final SpuFilterFragment fragment;

    SearchResetClickListener(SpuFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle resultBundle2 = fragment.getBundle();
        Intent intent2 = new Intent();
        intent2.putExtras(resultBundle2);
        fragment.getActivity().setResult(5, intent2);
        fragment.getActivity().finish();
    }
}
