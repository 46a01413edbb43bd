/*
 * Lets the user pick a birth date from a year list, a month list and a day grid, then writes it
 * into the shared UserInfo as text. bindData parses the stored birthday, fills in defaults for
 * missing parts, sizes the day grid to that month and selects all three items. Clicks on all three
 * views go to one BirthItemClickListener built with this fragment. The confirm button formats the
 * year, month and day fields and pops back.
 */
package com.alsavo.fragments.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.CalendarAdapter;
import com.alsavo.modem.UserInfo;
import com.alsavo.utils.CommonUtils;

import java.util.Calendar;

public class ModifyBirthFragment extends BaseFragment implements View.OnClickListener{
	private ListView yearList;
	private ListView monthList;
	private android.widget.GridView dayGrid;
	
	private CalendarAdapter yearAdapter;
	CalendarAdapter monthAdapter;
	CalendarAdapter dayAdapter;
	
	private UserInfo userInfo;
	/**
	 * Month is held 1-based: bindData subtracts one both for Calendar.set and for the list index.
	 */
	int year;
	int month;
	int day = 1;
	
	@Override
	public Bundle preprocessArgs(Bundle args) {
		args.putParcelable("userinfo", userInfo);
		return super.preprocessArgs(args);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_modify_birth;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new BirthItemClickListener(this);
	
	@Override
	protected void initBundle2(Bundle args) {
		super.initBundle2(args);
		userInfo = args.getParcelable("userinfo");
	}
	
	@Override
	public void doInitViews(View content) {
		super.doInitViews(content);
		setTitle("修改生日");
		yearList = (ListView) content.findViewById(R.id.year_listview);
		monthList = (ListView) content.findViewById(R.id.month_listview);
		dayGrid = (GridView) content.findViewById(R.id.day_gridview);
		
		yearAdapter = new CalendarAdapter(getActivity(), Calendar.YEAR);
		monthAdapter = new CalendarAdapter(getActivity(), Calendar.MONTH);
		dayAdapter = new CalendarAdapter(getActivity(), Calendar.DAY_OF_MONTH);
		
		yearList.setAdapter(yearAdapter);
		monthList.setAdapter(monthAdapter);
		dayGrid.setAdapter(dayAdapter);
		
		yearList.setOnItemClickListener(itemClickListener);
		monthList.setOnItemClickListener(itemClickListener);
		dayGrid.setOnItemClickListener(itemClickListener);
		
		getLeftButton().setVisibility(View.VISIBLE);
		getLeftButton().setText("确定");
		getLeftButton().setOnClickListener(this);
		// Year gets 100 entries and month 12. The day grid is filled in bindData instead, because
		// its size depends on the parsed year and month.
		yearAdapter.fillValues(100);
		monthAdapter.fillValues(12);
	}
	
	@Override
	public void bindData() {
		super.bindData();
		
		this.year = CommonUtils.getDatePart(userInfo.birthdayStr, Calendar.YEAR);
		// A zero from getDatePart counts as missing, so an empty birthday starts at 1990.
		if(year==0){
			year = 1990;
		}
		this.month=CommonUtils.getDatePart(userInfo.birthdayStr, Calendar.MONTH);
		if(month==0){
			month = (Integer)monthAdapter.getItem(0);
		}
		this.day=CommonUtils.getDatePart(userInfo.birthdayStr, Calendar.DAY_OF_MONTH);
		if(day==0){
			day = 1;
		}
		
		Calendar calendar= Calendar.getInstance();
		calendar.set(year, month-1, day);
		// getActualMaximum gives the length of the chosen month, e.g. month 2 of 2000 gives 29 and
		// of 2001 gives 28.
		int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter.fillValues(lastDay);
		
		// The index is the offset from the first year item, so the year must lie in the filled
		// range for the selection to land on it.
		int index = year - (Integer)yearAdapter.getItem(0);
		yearList.setSelection(index);
		yearAdapter.setSelected(index);
		
		index = month - 1;
		monthList.setSelection(index);
		monthAdapter.setSelected(index);
		
		index = day - 1;
		dayGrid.setSelection(index);
		dayAdapter.setSelected(index);
	}

	@Override
	public void onClick(View v) {
		// No zero padding is added: year 1990, month 3, day 5 become "1990-3-5".
		String temp = String.format("%s-%s-%s", year, month, day);
		
		userInfo.birthdayStr = temp;
		navigator.popBack();
	}
}
