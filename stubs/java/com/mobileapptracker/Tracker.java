// Stand-in for MobileAppTracker's install-referrer receiver: records the referrer it is handed.
package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Tracker extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The referrer is only logged, never stored for later reports.
		Log.d("MobileAppTracker", "Tracker.onReceive(" + intent.getStringExtra("referrer") + ")");
	}
}
