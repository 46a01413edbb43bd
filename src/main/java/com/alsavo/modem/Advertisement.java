/*
 * Title, url and img of one advertisement, mapped by Gson from JSON keys of the same names; each
 * defaults to an empty string.
 */
package com.alsavo.modem;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class Advertisement extends BaseDataSet {

    @SerializedName("title")
    public String title = "";

    @SerializedName("url")
    public String url = "";

    @SerializedName("img")
    public String img = "";
}
