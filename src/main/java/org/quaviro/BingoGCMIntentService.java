/*
 * Receives GCM callbacks through the base service: a registration id goes straight to native code,
 * and a message becomes a notification only while inBackground is true. That flag is static,
 * shared by every instance and set from outside through setInBackground; it starts true, so
 * messages that arrive before any report are notified.
 */
package org.quaviro;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import java.lang.ref.WeakReference;

import org.xgFramework.gcm.GCMJni;
import org.xgFramework.utils.Log;

/**
 * Push messaging: the registration id goes to the game, and a message that arrives while the game is
 * in the background is shown as a notification that opens MainActivity with its nid, mid and re.
 */
public class BingoGCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "BingoGCMIntentService";

	/**
	 * Weak, so keeping the activity in a static field does not stop it being collected once it is
	 * destroyed.
	 */
	private static WeakReference<Activity> mainActivity;
	private static boolean inBackground = true;

	public static void SetMainWeakReference(Activity activity) {
		mainActivity = new WeakReference<Activity>(activity);
	}

	public static void setInBackground(boolean background) {
		inBackground = background;
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d(TAG, "onRegistered: " + registrationId);
		// A native method: the game library must already be loaded in this process, or this throws
		// UnsatisfiedLinkError.
		GCMJni.SetNotificationId(registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d(TAG, "onUnregistered: " + registrationId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "onError: " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d(TAG, "onMessage: " + intent.getExtras() + ", inBackground: " + inBackground);
		if (!inBackground)
			return;
		// nid is both the notification id and the request code, so a second message with nid 5
		// replaces the first one's notification and, through FLAG_UPDATE_CURRENT, its extras.
		int nid = intExtra(intent, "nid");
		Intent open = new Intent(context, MainActivity.class);
		open.putExtra("nid", nid);
		open.putExtra("mid", intExtra(intent, "mid"));
		open.putExtra("re", intExtra(intent, "re"));
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(PendingIntent.getActivity(context, nid, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(nid, notification);
	}

	/** A message's values arrive as strings; -1 marks one that is missing. */
	private static int intExtra(Intent intent, String key) {
		try {
			// parseInt throws NumberFormatException for null as well as for "abc", so a missing
			// extra gives -1; "5" gives 5.
			return Integer.parseInt(intent.getStringExtra(key));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
