// Stand-in for PlayHaven's open request: records what it would send; no network.
package com.playhaven.src.publishersdk.open;

import android.content.Context;
import android.util.Log;

import com.playhaven.src.common.PHConfig;

public class PHPublisherOpenRequest {
	/**
	 * Context is ignored in this stub.
	 */
	public PHPublisherOpenRequest(Context context) {
	}

	public void send() {
		Log.d("PlayHaven", "PHPublisherOpenRequest.send(" + PHConfig.token + ", " + PHConfig.secret + ")");
	}
}
