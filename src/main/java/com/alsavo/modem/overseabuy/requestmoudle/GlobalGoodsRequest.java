/*
 * Paging request whose fields Gson serializes under the keys page and pageSize, both defaulting to
 * empty strings.
 */
package com.alsavo.modem.overseabuy.requestmoudle;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class GlobalGoodsRequest extends BaseDataSet {
  @SerializedName("page")
  public String page = "";

  @SerializedName("pageSize")
  public String pageSize = "";

}
