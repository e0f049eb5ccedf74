/*
 * Owns one FacebookController for its whole life, while the activity it refers to can be swapped
 * by updateActivity. It is its own app-request callback: getGiftNotifCallback returns this, so
 * each id reaching onAppRequest is logged and then passed to native code.
 */
package org.quaviro.lib;

import android.app.Activity;

import org.xgFramework.social.FacebookController;
import org.xgFramework.utils.Log;

/**
 * Joins the game to Facebook: the controller for the current activity, and the callback that hands
 * each received app request (a gift) on to the game.
 */
public class FacebookHandler implements FacebookController.AppRequestCallback {
	private static final String TAG = "FacebookHandler";

	private final FacebookController facebook = new FacebookController();
	private Activity activity;

	public FacebookHandler(Activity activity) {
		this.activity = activity;
	}

	public void updateActivity(Activity activity) {
		this.activity = activity;
	}

	public FacebookController getFacebook() {
		return facebook;
	}

	public FacebookController.AppRequestCallback getGiftNotifCallback() {
		return this;
	}

	@Override
	public void onAppRequest(String requestId) {
		Log.d(TAG, "gift notification: " + requestId);
		OnGiftNotification(requestId);
	}

	/**
	 * Native: the game library must be loaded before the first request arrives.
	 */
	private static native void OnGiftNotification(String requestId);
}
