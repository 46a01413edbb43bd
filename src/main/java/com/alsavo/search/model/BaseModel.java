/*
 * Shared product fields read from JSON, each starting as an empty string. Most take the JSON key
 * named in SerializedName; goodsType and goodsBrand have none, so under Gson's default naming they
 * match keys spelled like the field.
 */
package com.alsavo.search.model;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class BaseModel extends BaseDataSet {

    @SerializedName("Category")
    public String goodsCategory = "";
    @SerializedName("Picture")
    public String goodsPicUrl = "";
    @SerializedName("pid")
    public String goodsPid = "";
    @SerializedName("OriginalPicture")
    public String goodsOriginalPicUrl = "";
    @SerializedName("Title")
    public String goodsName = "";
    public String goodsType = "";
    @SerializedName("Price")
    public String goodsPrice = "";
    public String goodsBrand = "";
    @SerializedName("SourceLogo")
    public String goodsPlatFormLogo = "";
    @SerializedName("DOCID")
    public String docid = "";
    @SerializedName("Url")
    public String url = "";

}
