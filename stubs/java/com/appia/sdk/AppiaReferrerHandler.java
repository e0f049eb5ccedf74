// Stand-in for Appia's install-referrer receiver: records the referrer it is handed.
package com.appia.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppiaReferrerHandler extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Appia", "AppiaReferrerHandler.onReceive(" + intent.getStringExtra("referrer") + ")");
	}
}
