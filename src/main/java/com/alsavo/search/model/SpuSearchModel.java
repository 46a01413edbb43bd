/*
 * Top-level search response: a header with the success flag, a single spu item, the resources list
 * of goods, the total count as text and a display mode.
 */
package com.alsavo.search.model;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpuSearchModel extends BaseDataSet {

    @SerializedName("spu")
    public GoodsModel goodsModel;
    @SerializedName("header")
    public HeaderModel headerModel;
    /**
     * SpuSearchSubscriber calls size() on this list without a check, so every response it handles
     * needs resources present.
     */
    @SerializedName("resources")
    public List<GoodsModel> goodsModels;
    @SerializedName("total_count")
    public String totalCount;
    @SerializedName("display_mode")
    public String display_mode = "display_mode";

}
