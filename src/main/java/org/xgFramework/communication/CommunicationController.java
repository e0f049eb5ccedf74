/*
 * The activity is held statically and replaced on each Init; before the first Init it is null.
 */
package org.xgFramework.communication;

import android.app.Activity;

/**
 * The game's server communication: keeps the activity that its calls run on.
 */
public class CommunicationController {
	private static Activity activity;

	public static void Init(Activity activity) {
		CommunicationController.activity = activity;
	}
}
