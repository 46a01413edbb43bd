/*
 * Wraps a list of hot search keywords, which stays null until assigned.
 */
package com.alsavo.modem;

import android.annotation.SuppressLint;

import com.b5m.common.model.BaseDataSet;

import java.util.ArrayList;

/**
 * Silences Android Lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class Hotkeywords extends BaseDataSet {
	private static final long serialVersionUID = 8627877652918001380L;
	public ArrayList<String> hotKeywords;

}
