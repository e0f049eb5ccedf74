// Stand-in for the AppFlood SDK: records the initialize call; no network.
package com.appflood;

import android.content.Context;
import android.util.Log;

public class AppFlood {
	public static void initialize(Context context, String appKey, String secretKey, int adType) {
		Log.d("AppFlood", "initialize(" + appKey + ", " + secretKey + ", " + adType + ")");
	}
}
