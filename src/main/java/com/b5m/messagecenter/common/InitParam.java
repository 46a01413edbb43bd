/*
 * Lazily creates one process-wide holder on the first getInstance call, so every caller shares the
 * same RestClient and its message service.
 */
package com.b5m.messagecenter.common;

import com.b5m.messagecenter.rest.RestClient;

public class InitParam {

	private static InitParam instance;
	
	private RestClient restClient ;
	
	private InitParam(){
		restClient = new RestClient();
	}
	
	public static InitParam getInstance(){
		
		if(instance == null){
			// The second null check inside the lock stops two threads from each building a
			// RestClient.
			synchronized (InitParam.class) {
				if(instance == null){
					instance = new InitParam();
				}
			}
		}
		
		return instance;
	}
	
	
	public RestClient getRestClient(){
		return this.restClient;
	}
	
}
