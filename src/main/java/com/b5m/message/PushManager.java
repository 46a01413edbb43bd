/*
 * Application-wide entry point that turns push on and off and stores the related settings. One
 * instance, created lazily, keeps the application context and reads and writes an enabled flag in
 * AppPreferences. enable() first sets the flag and then asks PushRegistry to register. It passes
 * an app key and a secret, each read from preferences first and otherwise from the app's
 * credentials. disable() clears the flag and unregisters only while a registration id is stored.
 * Most failures are logged and not rethrown.
 */
package com.b5m.message;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.b5m.message.util.Logger;

public class PushManager {
	private static final String TAG = PushManager.class.getName();
	private Context context;
	private MessageHandler messageHandler;
	private RegistrationListener listener;

	private static PushManager instance;

	private PushManager(Context context) {
		try {
			this.context = context;
			// UrlMessageHandler is the default until setMessageHandler replaces it, as
			// PushService.init does.
			messageHandler = new UrlMessageHandler();
		} catch (Exception ex) {
			Logger.error(TAG, ex.getMessage());
		}
	}

	public synchronized static PushManager getInstance(Context context) {
		if (instance == null) {
			// The application context is stored, so the singleton does not hold the first caller's
			// Activity; later calls reuse the instance and ignore their context argument.
			instance = new PushManager(context.getApplicationContext());
		}
		return instance;
	}

	public MessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setMessageHandler(MessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public RegistrationListener getListener() {
		return listener;
	}

	public void setListener(RegistrationListener listener) {
		this.listener = listener;
	}

	/**
	 * Saving the listener is followed by enable(), so this call also writes the enabled flag and
	 * sends a new registration.
	 */
	public void registerListener(
			RegistrationListener listener) {
		this.setListener(listener);
		enable();
	}

	public void disable() {
		try {
			// The flag is cleared before unregistering, so isEnabled() reports false even if
			// unregistering then throws.
			setEnabled(false);
			if (PushRegistry.isRegistered()) {
				PushRegistry.unregister(context);
			}
		} catch (Exception ex) {
			Logger.error(TAG, ex.getMessage());
		}
	}

	public void enable() {
		try {
			// On SDK levels below 8 this returns before the flag is written, so isEnabled() keeps
			// its old value.
			if (Build.VERSION.SDK_INT < 8) {
				Logger.error(TAG, "Push SDK does not work for Android SDK < 8");
				return;
			}

			setEnabled(true);
			Logger.debug(TAG, "enable(): register");

			// An empty key makes PushRegistry skip registration without an error, while an empty
			// secret still registers but records the secret as missing.
			PushRegistry.register(context, getMessageAppkey(),
					getMessageSecret());

		} catch (Exception ex) {
			Logger.error(TAG, ex.getMessage());
		}
	}

	/**
	 * Takes hours and minutes for the window's start and end; PushService passes 22,0,7,0 to
	 * enable it and all zeros to disable it.
	 */
	public void setNoDisturbMode(int fromH, int fromM, int toH, int toM){
	    AppPreferences.getInstance(context).setNoDisturbMode(fromH, fromM, toH, toM);
	}
	
	public String getMessageAppkey() {
		String appKey = AppPreferences.getInstance(context).getMessageAppKey();
		if (TextUtils.isEmpty(appKey)) {
			appKey = PushCredentials.getAppKey(context);
		}
		return appKey;
	}

	public String getMessageSecret() {
		String secret = AppPreferences.getInstance(context).getMessageAppSecret();
		if (TextUtils.isEmpty(secret)) {
			secret = PushCredentials.getMetaData(context, "B5M_MESSAGE_SECRET");
		}
		return secret;
	}

	/**
	 * Returns false when reading the preference throws.
	 */
	public boolean isEnabled() {
		boolean enabled = false;
		try {
			enabled = AppPreferences.getInstance(context).isEnabled();
		} catch (Exception ex) {
			Logger.error(TAG, ex.getMessage());
		}
		return enabled;
	}

	public boolean isRegistered() {
		return PushRegistry.isRegistered();
	}
	
	public void onAppStart(){
		PushRegistry.onAppStart();
	}

	public void setEnabled(boolean value) {
		try {
			AppPreferences.getInstance(context).setEnabled(value);
		} catch (Exception ex) {
			Logger.error(TAG, ex.getMessage());
		}
	}

}
