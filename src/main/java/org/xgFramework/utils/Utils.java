/*
 * Static lookups that each take the context to read from, so they work without initUtils, which
 * only keeps an activity in a static field. getAdNetwork reads the default shared preferences,
 * which AdNetworkTest shows the referrer receiver writing.
 */
package org.xgFramework.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device ids for the game and the ad networks, and the ad network that referred the install.
 */
public class Utils {
	private static Activity activity;

	public static void initUtils(Activity activity) {
		Utils.activity = activity;
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The device's IMEI, or null where it has none or does not give it. */
	public static String getIMEI(Context context) {
		try {
			// Without READ_PHONE_STATE getDeviceId throws SecurityException, a RuntimeException,
			// so the caller gets null.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The Wi-Fi MAC address, or null where the device has no Wi-Fi. */
	public static String getMacAddresss(Context context) {
		// Taken from the application context rather than the passed one, so the manager is not
		// tied to a shorter-lived context.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/** The utm_source that the install-referrer receivers stored; "0" when none is. */
	public static String getAdNetwork(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("utm_source", "0");
	}
}
