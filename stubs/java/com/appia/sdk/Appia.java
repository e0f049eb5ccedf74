// Stand-in for the Appia SDK: records the site id and the app-open event; no network.
package com.appia.sdk;

import android.content.Context;
import android.util.Log;

public class Appia {
	private static final Appia appia = new Appia();

	public static Appia getAppia() {
		return appia;
	}

	public void setSiteId(int siteId) {
		Log.d("Appia", "setSiteId(" + siteId + ")");
	}

	public void postAppOpenEvent(Context context) {
		Log.d("Appia", "postAppOpenEvent()");
	}
}
