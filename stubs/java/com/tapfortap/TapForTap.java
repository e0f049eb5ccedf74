// Stand-in for the TapForTap SDK: records the initialize call; no network.
package com.tapfortap;

import android.content.Context;
import android.util.Log;

public class TapForTap {
	public static void initialize(Context context, String apiKey) {
		Log.d("TapForTap", "initialize(" + apiKey + ")");
	}
}
