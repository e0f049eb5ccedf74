// Stand-in for the Facebook SDK's session: sign-in is not rebuilt, so nobody is signed in and there
// is no active session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Session {
	public static Session getActiveSession() {
		return null;
	}

	/**
	 * Only logs; the SDK's version stores the session in the bundle.
	 */
	public static void saveSession(Session session, Bundle bundle) {
		Log.d("Facebook", "Session.saveSession(" + session + ")");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d("Facebook", "Session.onActivityResult(" + requestCode + ", " + resultCode + ")");
	}
}
