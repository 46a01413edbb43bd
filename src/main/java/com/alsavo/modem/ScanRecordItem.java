package com.alsavo.modem;

/**
 * A plain holder for one scan record. goodsTime is kept as an unparsed String, and all three
 * fields stay null until set.
 */
public class ScanRecordItem {

  private String goodsName;
  private String goodsTime;
  private String url;

  /**
   * @return the goodsName
   */
  public String getGoodsName() {
    return goodsName;
  }

  /**
   * @return the goodsTime
   */
  public String getGoodsTime() {
    return goodsTime;
  }

  /**
   * @return the url
   */
  public String getUrl() {
    return url;
  }

  /**
   * @param goodsName the goodsName to set
   */
  public void setGoodsName(String goodsName) {
    this.goodsName = goodsName;
  }

  /**
   * @param goodsTime the goodsTime to set
   */
  public void setGoodsTime(String goodsTime) {
    this.goodsTime = goodsTime;
  }

  /**
   * @param url the url to set
   */
  public void setUrl(String url) {
    this.url = url;
  }

}
