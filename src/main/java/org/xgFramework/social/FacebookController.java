/*
 * processAppRequest takes request ids from its string argument, or failing that from the given
 * intent's URI, and calls the callback once per id, in order.
 */
package org.xgFramework.social;

import android.content.Intent;
import android.net.Uri;

/**
 * Facebook for the game: the signed-in user, the intent the app was opened with, and the app
 * requests (gifts) it carries.
 */
public class FacebookController {
	public interface AppRequestCallback {
		void onAppRequest(String requestId);
	}

	private Intent intent;

	/** The signed-in user's id; null, as nobody signs in through this shell. */
	public String getFbId() {
		return null;
	}

	public void setNewIntent(Intent intent) {
		this.intent = intent;
	}

	/**
	 * Hands each app request id to the callback: requestIds (comma-separated) if given, else those
	 * of the intent's data (request_ids). Does nothing when there are none.
	 */
	public void processAppRequest(Intent intent, String requestIds, AppRequestCallback callback) {
		Uri data = intent == null ? null : intent.getData();
		// isHierarchical guards getQueryParameter, which throws UnsupportedOperationException for
		// opaque URIs such as mailto:x.
		if (requestIds == null && data != null && data.isHierarchical())
			requestIds = data.getQueryParameter("request_ids");
		if (requestIds == null)
			return;
		// "11,12" calls back with 11 then 12; an empty string still gives one empty id.
		for (String requestId : requestIds.split(","))
			callback.onAppRequest(requestId);
	}
}
