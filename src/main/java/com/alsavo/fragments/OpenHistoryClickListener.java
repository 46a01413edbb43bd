/*
 * Click handler that opens HistoryRecordActivity through an explicit intent, started with the
 * fragment's startActivity rather than the activity's.
 */
package com.alsavo.fragments;

import android.content.Intent;
import android.view.View;

import com.alsavo.activity.HistoryRecordActivity;

class OpenHistoryClickListener implements View.OnClickListener {
    final NewHomeFragment fragment;
    OpenHistoryClickListener(NewHomeFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View view) {
        Intent value = new Intent(fragment.getActivity(), HistoryRecordActivity.class);
        fragment.startActivity(value);
    }
}
