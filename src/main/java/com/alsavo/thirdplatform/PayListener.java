/*
 * Payment outcome callback: success carries the parsed Result, failed carries nothing.
 */
package com.alsavo.thirdplatform;

public interface PayListener {
	
	public void success(Result result);
	
	public void failed();
	

}
