// Stand-in for SponsorPay's install-referrer receiver: records the referrer it is handed.
package com.sponsorpay.sdk.android.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The referrer is only logged, never stored for later reports.
		Log.d("SponsorPay", "InstallReferrerReceiver.onReceive(" + intent.getStringExtra("referrer") + ")");
	}
}
