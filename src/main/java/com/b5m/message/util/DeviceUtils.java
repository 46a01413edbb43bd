package com.b5m.message.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

	/**
	 * get the device id, falling back to the mac address or a generated id.
	 * 
	 * @param context
	 *            the context.
	 * @return device id string.
	 */
	public static String getDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String deviceId = tm.getDeviceId();

		if (TextUtils.isEmpty(deviceId)) {
			if (TextUtils.isEmpty(getMacAddress(context))
					|| "02:00:00:00:00:00".equals(getMacAddress(context))) {
				deviceId = generateFallbackId(context);
			} else {
				deviceId = getMacAddress(context);
			}
		} 

		return deviceId;
	}

	/**
	 * get the device's macaddress.
	 * 
	 * @param context
	 *            context.
	 * @return return macaddress, otherwise return null。
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = (null == wifi ? null : wifi.getConnectionInfo());

		if (null != info) {
			return info.getMacAddress();
		}
		return null;
	}

	/**
	 * Builds a UUID string from the device id, the SIM serial number and the Android id.
	 * 
	 * @param context
	 *            context.
	 * @return generated id string.
	 */
	public static String generateFallbackId(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String diStr = "" + mTelephonyMgr.getDeviceId();
		String snStr = "" + mTelephonyMgr.getSimSerialNumber();
		String aiStr = "" + Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		long m_szLongID = ((long) diStr.hashCode() << 32) | snStr.hashCode();
		long chtLongID = aiStr.hashCode();
		return new UUID(chtLongID, m_szLongID).toString();
	}
}
