/*
 * Starts a QQ login through SharePlatformManager after setting the redirect URL it will use.
 */
package com.alsavo.jspackage;

import android.os.Bundle;

import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.thirdparty.SharePlatformManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JSQQ extends JsBridgeRequest{


    public void qqLogin(final Bundle extras, final JsRouter router) {
         String args = extras.getString("args");
    	  
    	try {
			JSONObject json = new JSONObject(args);
		
			String callback_str =json.optString("redirect_uri");
			String b5mstate =json.optString("b5mstate","0");
			// b5mstate defaults to "0", so a redirect_uri of "x?a=1" without it becomes
			// "x?a=1&b5mstate=0".
			callback_str =String.format("%s&b5mstate=%s",callback_str,b5mstate);
	   
			SharePlatformManager.getInstance().setRedirectUrl(callback_str);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
    	
        // Login starts even if args fails to parse; the redirect URL set by an earlier call then
        // stays in place.
        SharePlatformManager.getInstance().getPlatform("QQ").login(router.getActivity());
  
    }	
	
}
