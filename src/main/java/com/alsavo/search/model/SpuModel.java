/*
 * Product summary read with the same pid, Picture, Title and Price keys as BaseModel plus count;
 * it does not extend BaseModel, and its fields start null.
 */
package com.alsavo.search.model;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class SpuModel extends BaseDataSet {

    @SerializedName("pid")
    public String goodsPid;
    @SerializedName("Picture")
    public String goodsPicUrl;
    @SerializedName("Title")
    public String goodsName;
    @SerializedName("Price")
    public String goodsPrice;
    @SerializedName("count")
    public String onSallStores;

}
