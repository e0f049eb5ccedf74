/*
 * Handles the install-referrer broadcast by handing the same intent to several third-party
 * receivers in a fixed order. After the campaign-tracking receiver, it parses the referrer query
 * and stores utm_source and utm_campaign in the default shared preferences. The forwarding calls
 * have no try/catch, so an exception from one skips every receiver after it.
 */
package org.quaviro.adnetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aarki.AarkiInstallReceiver;
import com.google.analytics.tracking.android.CampaignTrackingReceiver;
import com.w3i.advertiser.ReferralReceiver;

import java.net.URLDecoder;
import java.util.HashMap;

import org.xgFramework.utils.Log;

public class CPIBroadcastReceiver extends BroadcastReceiver {

	protected final static String TAG = "CPIBroadcastReceiver";
	protected final static String m_strReferrerKey = "referrer";

	// define ad network
	protected final static String m_UtmSourceKey = "utm_source";
	protected final static String m_UtmCampaignKey = "utm_campaign";

	@Override
	public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onReceive");

			Log.d(TAG, "Google Analytics");
			CampaignTrackingReceiver gaReceiver = new CampaignTrackingReceiver();
			gaReceiver.onReceive(context, intent);

			// The referrer extra may be absent; setAdNetwork then writes nothing.
			String strReferrer = intent.getStringExtra(m_strReferrerKey);
			setAdNetwork(strReferrer, context);

			Log.d(TAG, "w3i");
			ReferralReceiver w3iReceiver = new ReferralReceiver();
			w3iReceiver.onReceive(context, intent);

			Log.d(TAG, "sponsorpay");
			com.sponsorpay.sdk.android.advertiser.InstallReferrerReceiver sponsorpayReceiver = new com.sponsorpay.sdk.android.advertiser.InstallReferrerReceiver();
			sponsorpayReceiver.onReceive(context, intent);

			Log.d(TAG, "Aarki");
			AarkiInstallReceiver aarkiReceiver = new AarkiInstallReceiver();
			aarkiReceiver.onReceive(context, intent);

			Log.d(TAG, "onReceive End");
	}

	public void setAdNetwork(String strAdNetwork, Context context) {
		Log.d(TAG, "setAdNetwork: " + strAdNetwork);
		if (strAdNetwork != null) {
			HashMap<String, String> values = new HashMap<String, String>();
			// An element without "=" throws on pair[1] and is skipped; a repeated key keeps its
			// last value, and "a=b=c" keeps only "b".
			for (String element : strAdNetwork.split("&")) {
				try {
					String[] pair = element.split("=");
					values.put(URLDecoder.decode(pair[0]),
							URLDecoder.decode(pair[1]));
				} catch (Exception e) {
				}
			}
			String strAdNetworkSource = values.get(m_UtmSourceKey);
			// A missing source gives parseInt(null), which fails, so both absent and non-numeric
			// sources are stored as "0"; "utm_source=12" keeps "12".
			if (!isInteger(strAdNetworkSource)) {
				strAdNetworkSource = "0";
			}
			String strAdNetworkCampaign = values.get(m_UtmCampaignKey);
			Log.d(TAG, "utm_source: " + strAdNetworkSource + ", utm_campaign:"
					+ strAdNetworkCampaign);

			SharedPreferences mPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor mEditor = mPreferences.edit();
			mEditor.putString(m_UtmSourceKey, strAdNetworkSource);
			// The campaign may be null, and putString with null removes that key; commit writes
			// synchronously.
			mEditor.putString(m_UtmCampaignKey, strAdNetworkCampaign);
			mEditor.commit();
		}
		Log.d(TAG, "setAdNetwork: End");
	}

	/**
	 * Returns false for null, for text and for values past the int range, such as "3000000000";
	 * "007" counts as an integer.
	 */
	public boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException er) {
			return false;
		}
	}
}
