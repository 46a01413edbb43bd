/*
 * Data set of an int type code plus three public string fields, all unset until assigned.
 */
package com.alsavo.modem;

import android.annotation.SuppressLint;

import com.b5m.common.model.BaseDataSet;

@SuppressLint("ParcelCreator")
public class SourceFrom extends BaseDataSet{
	
  public int type ;
  public  String top_img;
  public String source;
  public String source_img;
  
}
