/*
 * Links a tab id to a count, both kept as strings, so any numeric use needs parsing by the caller.
 */
package com.alsavo.modem;

public class TabNoticeItem {
  private String count;
  private String tabId;

  public String getCount() {
    return count;
  }

  public String getTabId() {
    return tabId;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public void setTabId(String tabId) {
    this.tabId = tabId;
  }
}
