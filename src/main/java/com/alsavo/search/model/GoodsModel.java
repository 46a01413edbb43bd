/*
 * Adds the count and SalesAmount strings to the shared product fields; unlike the inherited ones,
 * these two start null rather than empty.
 */
package com.alsavo.search.model;

import com.google.gson.annotations.SerializedName;

public class GoodsModel extends BaseModel {

    @SerializedName("count")
    public String onSallStoreNum;
    @SerializedName("SalesAmount")
    public String goodsSalledNum;

}
