/*
 * Stand-in for the Tencent WeChat SDK (com.tencent.mm.sdk), which no package registry serves.
 * Written from the app's callers only: a shared web page.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
