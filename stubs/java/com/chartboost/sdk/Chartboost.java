// Stand-in for the Chartboost SDK: records the session and lifecycle calls; no network.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.d(TAG, "onCreate(" + appId + ", " + appSignature + ")");
	}

	/**
	 * Only logs in this stub; the real SDK starts a session with Chartboost's servers.
	 */
	public void startSession() {
		Log.d(TAG, "startSession()");
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart()");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop()");
	}
}
