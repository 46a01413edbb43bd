/*
 * Paging request serialized by Gson under the keys page and pagesize, the second all lowercase,
 * both defaulting to empty strings.
 */
package com.alsavo.modem.overseabuy.requestmoudle;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class Reques extends BaseDataSet {
  @SerializedName("page")
  public String page = "";
  
  @SerializedName("pagesize")
  public String pagesize = "";

}
