/*
 * Serializable data set holding a public search term and a list of attribute string lists, both
 * null until assigned.
 */
package com.alsavo.modem;

import android.annotation.SuppressLint;

import com.b5m.common.model.BaseDataSet;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("ParcelCreator")
public class SearchKeywords extends BaseDataSet implements Serializable{

private static final long serialVersionUID = -5096853140974525578L;
  public String term;

  public ArrayList<ArrayList<String>> attr;

}
