/*
 * Handles a tap in one of the birth date columns: it stores the tapped year, month or day on the
 * fragment according to the adapter's type, then refills the month and day columns. In the current
 * year no month after the current one is offered, and in any year the day is capped at that
 * month's length.
 */
package com.alsavo.fragments.modify;

import android.view.View;
import android.widget.AdapterView;

import com.alsavo.adapter.CalendarAdapter;

import java.util.Calendar;

class BirthItemClickListener implements AdapterView.OnItemClickListener{

    final ModifyBirthFragment fragment;


    BirthItemClickListener(ModifyBirthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickView, int position, long id) {
        CalendarAdapter adapter = (CalendarAdapter) parent.getAdapter();
        adapter.setSelected(position);
        switch (adapter.getType()){
            case Calendar.YEAR:
                fragment.year = (Integer) parent.getItemAtPosition(position);
                break;
            case Calendar.MONTH:
                fragment.month = (Integer) parent.getItemAtPosition(position);
                break;
            case Calendar.DATE:
                fragment.day = (Integer) parent.getItemAtPosition(position);
                break;
        }
        Calendar created = Calendar.getInstance();
        // The fragment keeps months 1-based while Calendar counts from 0, hence the minus one; day
        // 1 avoids rollover before the month length is read.
        created.set(fragment.year,fragment.month - 1,1);
        Calendar now = Calendar.getInstance();
        if(now.get(Calendar.YEAR) == fragment.year){
            // If it is April now and month 9 was selected, month becomes min(9, 4) = 4.
            fragment.month = Math.min(fragment.month, now.get(Calendar.MONTH) + 1);
            created.set(fragment.year,fragment.month - 1,1);
            // Only months 1 up to the current month are listed; the selected position is the
            // 1-based month minus one.
            fragment.monthAdapter.fillValues(now.get(Calendar.MONTH) + 1);
            fragment.monthAdapter.setSelected(fragment.month - 1);
            fragment.dayAdapter.fillValues(created.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            // Any other year lists all 12 months.
            fragment.monthAdapter.fillValues(12);
            int day = created.getActualMaximum(Calendar.DAY_OF_MONTH);
            fragment.dayAdapter.fillValues(day);
        }
        // Switching from a day of 31 to February 2021 gives min(31, 28) = 28, selected at position
        // 27.
        fragment.day = Math.min(fragment.day, created.getActualMaximum(Calendar.DAY_OF_MONTH));
        fragment.dayAdapter.setSelected(fragment.day - 1);
    }
}
