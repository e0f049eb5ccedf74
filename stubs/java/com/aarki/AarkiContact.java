// Stand-in for Aarki's SDK: records the app registration; no network.
package com.aarki;

import android.content.Context;
import android.util.Log;

public class AarkiContact {
	public static void registerApp(Context context, String secretKey, String appId) {
		Log.d("Aarki", "registerApp(" + secretKey + ", " + appId + ")");
	}
}
