// Stand-in for the SponsorPay SDK: records the start call; no network.
package com.sponsorpay.sdk.android;

import android.content.Context;
import android.util.Log;

public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Context context) {
		Log.d("SponsorPay", "start(" + appId + ", " + userId + ", " + securityToken + ")");
	}
}
