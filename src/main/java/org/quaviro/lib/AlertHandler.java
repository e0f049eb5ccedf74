/*
 * Binds the handler to the activity's main looper, so everything posted to it runs on the UI
 * thread.
 */
package org.quaviro.lib;

import android.app.Activity;
import android.os.Handler;

/**
 * The handler on which the game's alerts are shown over the activity.
 */
public class AlertHandler extends Handler {
	private final Activity activity;

	public AlertHandler(Activity activity) {
		super(activity.getMainLooper());
		this.activity = activity;
	}
}
