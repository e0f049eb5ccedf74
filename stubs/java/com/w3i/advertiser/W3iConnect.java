// Stand-in for W3i's advertiser SDK: records the app-run call; no network.
package com.w3i.advertiser;

import android.content.Context;
import android.util.Log;

public class W3iConnect {
	/**
	 * Context and logging flag are ignored here.
	 */
	public W3iConnect(Context context, boolean logging) {
	}

	public void appWasRun(int appId) {
		Log.d("W3i", "appWasRun(" + appId + ")");
	}
}
