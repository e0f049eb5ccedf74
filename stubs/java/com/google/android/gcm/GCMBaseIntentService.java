// Stand-in for GCM's base intent service: dispatches the registration and message intents that GCM
// delivers to the app's service.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		Log.d(GCMRegistrar.TAG, "onHandleIntent(" + intent + ")");
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (intent.getStringExtra("registration_id") != null) {
			String regId = intent.getStringExtra("registration_id");
			GCMRegistrar.setRegistrationId(context, regId);
			onRegistered(context, regId);
		} else if (intent.getStringExtra("error") != null) {
			onError(context, intent.getStringExtra("error"));
		} else if (intent.getStringExtra("unregistered") != null) {
			GCMRegistrar.setRegistrationId(context, "");
			onUnregistered(context, intent.getStringExtra("unregistered"));
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);
}
