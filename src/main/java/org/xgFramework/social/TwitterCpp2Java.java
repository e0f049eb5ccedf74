/*
 * Keeps one static activity, replaced by each init and null until the first.
 */
package org.xgFramework.social;

import android.app.Activity;

/**
 * Twitter for the game: keeps the activity that the game's Twitter calls run on.
 */
public class TwitterCpp2Java {
	private static Activity activity;

	public static void init(Activity activity) {
		TwitterCpp2Java.activity = activity;
	}
}
