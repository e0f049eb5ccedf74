// Stand-in for the Crittercism crash-reporting SDK: records its start; no network.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class Crittercism {
	public static void init(Context context, String appId, JSONObject config) {
		Log.d("Crittercism", "init(" + appId + ", " + config + ")");
	}
}
