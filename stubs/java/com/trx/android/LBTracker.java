// Stand-in for LeadBolt's tracker: records the tracking call; no network.
package com.trx.android;

import android.content.Context;
import android.util.Log;

public class LBTracker {
	private final String trackId, secretKey;

	public LBTracker(Context context, String trackId, String secretKey) {
		this.trackId = trackId;
		this.secretKey = secretKey;
	}

	public void loadTracker() {
		Log.d("LeadBolt", "loadTracker(" + trackId + ", " + secretKey + ")");
	}
}
