/*
 * Data set whose only content is a public GoodsList, null until assigned.
 */
package com.alsavo.modem;

import android.annotation.SuppressLint;

import com.b5m.common.model.BaseDataSet;

@SuppressLint("ParcelCreator")
public class SearchRecords extends BaseDataSet {

  public GoodsList res;

}
