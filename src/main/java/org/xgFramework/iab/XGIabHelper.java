/*
 * init creates the single helper that getXGIabHelper returns; the activity then passes its results
 * to handleActivityResult, which turns the purchase result into a message with what RC_REQUEST,
 * arg1 the result code and obj the purchase data, delivered on the handler's own thread.
 */
package org.xgFramework.iab;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import org.xgFramework.utils.Log;

/**
 * In-app billing: the result of the helper's own purchase request goes to the game's handler.
 */
public class XGIabHelper {
	private static final String TAG = "XGIabHelper";
	/** The request code of the helper's purchase request; the message's what. */
	public static final int RC_REQUEST = 10001;

	private static XGIabHelper helper;

	private final Handler handler;

	private XGIabHelper(Handler handler) {
		this.handler = handler;
	}

	public static void init(Activity activity, Handler handler) {
		// Each init replaces the helper; before the first, getXGIabHelper returns null.
		helper = new XGIabHelper(handler);
	}

	public static XGIabHelper getXGIabHelper() {
		return helper;
	}

	/**
	 * Takes the result of the helper's purchase request: its result code and purchase data go to
	 * the handler. Returns false for any other request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_REQUEST)
			return false;
		// A null result intent yields null purchase data instead of a NullPointerException.
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		Log.d(TAG, "handleActivityResult; resultCode=" + resultCode + ", purchaseData=" + purchaseData);
		handler.obtainMessage(RC_REQUEST, resultCode, 0, purchaseData).sendToTarget();
		return true;
	}
}
