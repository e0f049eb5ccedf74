// Stand-in for W3i's install-referrer receiver: records the referrer it is handed.
package com.w3i.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("W3i", "ReferralReceiver.onReceive(" + intent.getStringExtra("referrer") + ")");
	}
}
