// Stand-in for the Flurry analytics SDK: records the session's start and end; no network.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.d("Flurry", "onStartSession(" + apiKey + ")");
	}

	public static void onEndSession(Context context) {
		Log.d("Flurry", "onEndSession()");
	}
}
