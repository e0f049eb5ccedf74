/*
 * Picks one device identifier and derives app credentials once, then reports numbered engagement
 * actions over HTTP GET. initialize fills the static fields that every later call reads: the ids,
 * the app id, a numeric secret and an MD5 of id plus secret. registerEngagement reads them from a
 * background thread, so initialize must run first.
 */
package org.quaviro.adnetwork;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.quaviro.R;
import org.xgFramework.utils.Log;

public class AppRedeemSDK {
	private static String SDK_VERSION = "3";
	private static Context context = null;

	private static String UUID;
	private static String IMEI;
	private static String SerialNum;
	private static String AndroidID;
	private static String APP_ID;
	private static String HASHED_ID_SECRET;
	private static int APP_SECRET;

	public static void initialize(Context ctx) {
		context = ctx;
		try {

			// Every id starts empty so the fallback chain below can test for "" even when a lookup
			// throws and leaves its field unset.
			UUID = "";
			AndroidID = "";
			IMEI = "";
			SerialNum = "";

			// IMEI
			try {
				// getDeviceId throws a SecurityException without the phone-state permission, and
				// the empty catch then leaves IMEI empty.
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					String strImei = tm.getDeviceId();
					if (strImei != null) {
						IMEI = strImei;
					}
				}
			} catch (Exception e) {
			}

			// Serial Number
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				String strSerial = (String) get.invoke(c, "ro.serialno");
				if (strSerial != null) {
					SerialNum = strSerial;
				}
			} catch (Exception e) {
			}

			// Android ID
			try {
				AndroidID = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
			}

			// Takes the first non-empty of IMEI, serial number and Android ID, so a device without
			// telephony and with serial "abc" gets UUID "abc".
			UUID = IMEI;
			if (UUID.equalsIgnoreCase(""))
				UUID = SerialNum;
			if (UUID.equalsIgnoreCase(""))
				UUID = AndroidID;

			try {
				context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			APP_ID = context.getResources().getString(R.string.APPREDEEM_APP_ID);
			int appsecretA = context.getResources().getInteger(R.integer.APPREDEEM_APP_SECRET_A);
			int appsecretB = context.getResources().getInteger(R.integer.APPREDEEM_APP_SECRET_B);
			int appsecretC = context.getResources().getInteger(R.integer.APPREDEEM_APP_SECRET_C);
			int appsecretD = context.getResources().getInteger(R.integer.APPREDEEM_APP_SECRET_D);

			// The secret is derived in int arithmetic and wraps on overflow; A=1, B=2, C=3 and D=4
			// give (1+2)*3+4 = 13.
			APP_SECRET = (appsecretA + appsecretB) * appsecretC + appsecretD;
			HASHED_ID_SECRET = hashedUUIDandAppSecret();
		} catch (Exception e) {
		}
	}

	public static void registerEngagement(final int actionId) {

		// Android rejects network calls on the main thread, so the request runs on a new thread
		// and success shows only in the log.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String request = "http://d1.appredeem.com/redeem_android.php?uuid="
						+ UUID
						+ "&sid="
						+ AndroidID
						+ "&imei="
						+ IMEI
						+ "&sernum="
						+ URLEncoder.encode(SerialNum)
						+ "&v="
						+ SDK_VERSION
						+ "&appid="
						+ APP_ID
						+ "&k="
						+ HASHED_ID_SECRET.toUpperCase()
						+ "&actionid="
						+ actionId
						+ "&actionidk="
						+ hashedActionIdAndSecret(actionId).toUpperCase();
				HttpGet httpGet = null;
				HttpResponse response = null;
				try {
					httpGet = new HttpGet(request);
					DefaultHttpClient httpClient = new DefaultHttpClient();
					response = httpClient.execute(httpGet);
					httpClient.getConnectionManager().shutdown();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (response != null && response.getStatusLine().getStatusCode() == 200) {
					Log.i("AppRedeem", "Engagement Registered");
				}

			}
		}).start();

	}

	private static String hashedUUIDandAppSecret() {
		String idAndSecret = UUID + APP_SECRET;
		return md5(idAndSecret);
	}

	private static String hashedActionIdAndSecret(int actionId) {
		// Joins id, action id and secret as decimal text with no separator, so id "abc", action 5
		// and secret 13 hash "abc513".
		String idAndSecret = "" + UUID + actionId + APP_SECRET;
		return md5(idAndSecret);
	}

	public static String md5(String str) {
		String md5 = "";

		try {

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes(), 0, str.length());

			// BigInteger drops leading zeros, so a digest starting with 0x0f gives 31 hex digits
			// and the loop pads it back to 32 lowercase characters; if MD5 is unavailable the
			// result stays empty.
			md5 = new BigInteger(1, md.digest()).toString(16);
			while (md5.length() < 32) {
				md5 = "0" + md5;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return md5;
	}
}
