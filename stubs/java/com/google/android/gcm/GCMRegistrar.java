// Stand-in for GCM's client library: the push server is not rebuilt. register records the sender
// ids; the registration id that reaches GCMBaseIntentService is stored here for getRegistrationId.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public final class GCMRegistrar {
	static final String TAG = "GCM";

	/**
	 * Never throws, unlike GCM's library on unsupported devices.
	 */
	public static void checkDevice(Context context) {
		Log.d(TAG, "checkDevice()");
	}

	public static void checkManifest(Context context) {
		Log.d(TAG, "checkManifest()");
	}

	/**
	 * Only logs the sender ids, unlike GCM's library, which sends a registration intent.
	 */
	public static void register(Context context, String... senderIds) {
		Log.d(TAG, "register(" + TextUtils.join(", ", senderIds) + ")");
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString("regId", regId).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
