/*
 * Both references are static and replaced together on each init, so the last activity and handler
 * passed in win.
 */
package org.quaviro.lib;

import android.app.Activity;

/**
 * Keeps the activity and the Facebook handler that the game's social calls use.
 */
public class SocialMediaHelper {
	private static Activity activity;
	private static FacebookHandler fbHandler;

	public static void init(Activity activity, FacebookHandler fbHandler) {
		SocialMediaHelper.activity = activity;
		SocialMediaHelper.fbHandler = fbHandler;
	}
}
