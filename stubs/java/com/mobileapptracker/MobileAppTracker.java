// Stand-in for MobileAppTracker (AppLift's tracking SDK): records install and update events; no network.
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
	private final String advertiserId, key;

	/**
	 * Context is ignored here, unlike the real tracker.
	 */
	public MobileAppTracker(Context context, String advertiserId, String key) {
		this.advertiserId = advertiserId;
		this.key = key;
	}

	public void trackInstall() {
		Log.d("MobileAppTracker", "trackInstall(" + advertiserId + ", " + key + ")");
	}

	public void trackUpdate() {
		Log.d("MobileAppTracker", "trackUpdate(" + advertiserId + ", " + key + ")");
	}
}
