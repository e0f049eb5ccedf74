// Stand-in for the Facebook SDK's settings: records the install report; no network.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class Settings {
	public static void publishInstallAsync(Context context, String applicationId) {
		Log.d("Facebook", "Settings.publishInstallAsync(" + applicationId + ")");
	}
}
