/*
 * Title, url and an int drawable value; needLogin defaults to true.
 */
package com.alsavo.modem;

public class TargetsEntity {
  
  public String title;
  public String url;
  public int drawable;
  
  public boolean needLogin = true;
}
