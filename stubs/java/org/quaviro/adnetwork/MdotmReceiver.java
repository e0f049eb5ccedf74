// Stand-in for Mdotm's install-referrer receiver: records the referrer it is handed.
package org.quaviro.adnetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MdotmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Mdotm", "MdotmReceiver.onReceive(" + intent.getStringExtra("referrer") + ")");
	}
}
