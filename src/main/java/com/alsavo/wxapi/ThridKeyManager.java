/*
 * Supplies the WeChat app id: the debug key when isDebug is set, otherwise the release key.
 */
package com.alsavo.wxapi;

public class ThridKeyManager {

	private static boolean isDebug=false;
	
	private static String WXDebugKey="";
	
	private static String WXGenKey="YOUR_WX_APP_ID";
	
	public static String getWXKey(){
		return isDebug?WXDebugKey:WXGenKey;
	}
}
