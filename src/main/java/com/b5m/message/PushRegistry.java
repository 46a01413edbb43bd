package com.b5m.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.b5m.common.CommonApplication;
import com.b5m.message.util.IntentUtil;
import com.b5m.message.util.PushRegistrationStore;
import com.b5m.message.util.TextHolder;

/**
 * B5M push service registration. <br>
 * This class is part of the basic functionality and implements the client's
 * registration at the message service.
 */
public class PushRegistry {

	/**
	 * Saves the registration and broadcasts the register command. Returns silently when the
	 * context, device token or app key is empty. Every Throwable is swallowed, so callers get no
	 * failure signal.
	 */
	protected static final void registerInternal(final Context context, final String applicationKey,
	        final String appSecret, final String deviceToken, final boolean useSandbox) {
		try {
			if (context == null) {
				return;
			}
			// validation null registrationId
			if (TextUtils.isEmpty(deviceToken)) {
				return;
			}
			// validation null appKey
			if (TextUtils.isEmpty(applicationKey)) {
				return;
			}
			// appKey is available
			if (TextUtils.isEmpty(appSecret)) {
				// An empty secret does not stop registration. It only sets the flag, and the
				// registration is still saved.
				PushRegistrationStore.setSecretMissing(context, true);
			}
			// registration Id and appKey is available
			PushRegistrationStore.saveRegistration(context, applicationKey, appSecret, deviceToken);
		    // create a new intent to send out our message
			Intent pushEnable = IntentUtil.createCommandIntent(context,
			        "com.b5m.message.register.action");
			if (pushEnable != null) {
				context.sendBroadcast(pushEnable);
			}
		} catch (Throwable e) {
			// errors are ignored
		}
	}

	protected static final void register(final Context context, final String applicationKey,
	        final String appSecret, final String deviceToken) {
		registerInternal(context, applicationKey, appSecret, deviceToken, true);
	}

	/**
	 * Registers with this device's id as the device token.
	 */
	public static void register(final Context context, final String applicationKey, final String appSecret) {
		TextHolder settings = SettingsCache.getSettings(context);
		register(context, applicationKey, appSecret, settings == null ? null : settings.text);
	}

	/**
	 * At app start a stored registration sends the register command again, so polling starts in
	 * the new process.
	 */
	public static void onAppStart() {
		Context context = CommonApplication.getInstance();
		if (context != null && isRegistered()) {
			Intent pushEnable = IntentUtil.createCommandIntent(context, "com.b5m.message.register.action");
			if (pushEnable != null) {
				context.sendBroadcast(pushEnable);
			}
		}
	}

	/**
	 * get the current registrationId
	 * 
	 * @return registrationId
	 */
	public final static String getRegistrationId() {
		String result = null;
		try {
			Context context = CommonApplication.getInstance();
			result = PushRegistrationStore.getRegistrationId(context);
		} catch (Throwable e) {
			// do nothing when an error occured
		}
		return result;
	}

	/**
	 * is the device registered at the push service?
	 * 
	 * @return is the device registered?
	 */
	public final static boolean isRegistered() {
		boolean result = false;
		try {
			Context context = CommonApplication.getInstance();
			String registrationId = PushRegistrationStore.getRegistrationId(context);
			result = !TextUtils.isEmpty(registrationId);
		} catch (Throwable e) {
			// do nothing when an error occured
		}
		return result;
	}

	/**
	 * Unregister the calling application from the message service.
	 */
	public static void unregister(Context context) {
		// A null context returns before the stored registration is cleared.
		if (null == context) {
			return;
		}

		try {
			// Cleared before the broadcast, so isRegistered reads false even if sending the intent
			// fails.
			PushRegistrationStore.clearRegistration();

		    // create a new intent to send out our message
			Intent unregister = IntentUtil.createCommandIntent(CommonApplication.getInstance(),
			        "com.b5m.message.unregister.action");

			if (unregister != null) {
				context.sendBroadcast(unregister);
			}

		} catch (Throwable e) {
			// errors are ignored
		}
	}
}
