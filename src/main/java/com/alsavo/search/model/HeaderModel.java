/*
 * Holds the response header's success flag, which stays false when the key is absent.
 */
package com.alsavo.search.model;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class HeaderModel extends BaseDataSet {

    @SerializedName("success")
    public boolean success;

}
