// Stand-in for Aarki's install-referrer receiver: records the referrer it is handed.
package com.aarki;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AarkiInstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Aarki", "AarkiInstallReceiver.onReceive(" + intent.getStringExtra("referrer") + ")");
	}
}
