/*
 * Receives either a parsed display response module or the error that stopped one.
 */
package com.alsavo.callbacks;

import com.alsavo.scan.scancode.moudle.responesemoudle.DisplayResponseModule;

public interface ResponseCallback {
	void onResponse(DisplayResponseModule networkReponse);
	void onError(Throwable error);
}
