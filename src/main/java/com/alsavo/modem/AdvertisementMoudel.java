/*
 * Gson-mapped response holding a code string, which is empty by default, and a list of
 * Advertisement items, which stays null until filled.
 */
package com.alsavo.modem;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertisementMoudel extends BaseDataSet {

    @SerializedName("code")
    public String code = "";

    @SerializedName("items")
    public List<Advertisement> items;
}
