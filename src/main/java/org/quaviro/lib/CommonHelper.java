/*
 * One static field, replaced on each init and null until the first.
 */
package org.quaviro.lib;

import android.app.Activity;

/**
 * Keeps the activity that the game's common platform calls run on.
 */
public class CommonHelper {
	private static Activity activity;

	public static void init(Activity activity) {
		CommonHelper.activity = activity;
	}
}
