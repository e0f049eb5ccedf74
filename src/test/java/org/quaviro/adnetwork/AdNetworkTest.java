/*
 * Tests the install-referrer path and AppRedeem's engagement request. A referrer broadcast must
 * reach every receiver: CPIBroadcastReceiver stores utm_source and utm_campaign in default
 * preferences, and each network stub logs the referrer it is handed. The engagement test answers
 * the SDK's HTTP request from a local server and compares the exact URL, MD5 keys included.
 */
package org.quaviro.adnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.xgFramework.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static boolean logged(String tag, String msg) {
		// Unlike MainActivityTest.logged, this only asks whether the exact message appears at all.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(i -> i.msg.equals(msg));
	}

	@Test
	public void installReferrerIsStoredAndHandedToEachNetwork() {
		String referrer = "utm_source=7&utm_campaign=spring%20sale";
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", referrer));
		// Broadcasts are delivered on the main looper, so nothing is received until it is idled.
		ShadowLooper.idleMainLooper();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// The campaign is URL-decoded: spring%20sale is stored as spring sale.
		assertEquals("spring sale", prefs.getString("utm_campaign", null));
		assertEquals("7", Utils.getAdNetwork(app));
		assertTrue(logged("GoogleAnalytics", "CampaignTrackingReceiver.onReceive(" + referrer + ")"));
		for (String network : new String[] { "W3i.ReferralReceiver", "SponsorPay.InstallReferrerReceiver",
				"Aarki.AarkiInstallReceiver", "Mdotm.MdotmReceiver", "Appia.AppiaReferrerHandler", "MobileAppTracker.Tracker" }) {
			// The dot is escaped because split takes a regex; an unescaped dot matches every
			// character and leaves no parts.
			String[] tagAndClass = network.split("\\.");
			assertTrue(network, logged(tagAndClass[0], tagAndClass[1] + ".onReceive(" + referrer + ")"));
		}
	}

	@Test
	public void aSourceThatIsNotAnIntegerIsStoredAsZero() {
		// Calling onReceive directly skips broadcast delivery; the source google is not an
		// integer, yet the campaign is stored and the referrer still reaches Aarki.
		new CPIBroadcastReceiver().onReceive(app, new Intent().putExtra("referrer", "utm_source=google&utm_campaign=c"));
		assertEquals("0", Utils.getAdNetwork(app));
		assertEquals("c", PreferenceManager.getDefaultSharedPreferences(app).getString("utm_campaign", null));
		assertTrue(logged("Aarki", "AarkiInstallReceiver.onReceive(utm_source=google&utm_campaign=c)"));
	}

	@Test
	public void engagementSendsTheDeviceIdsAndKeysOnABackgroundThread() throws Exception {
		org.quaviro.Start.device();
		BlockingQueue<String> requests = new ArrayBlockingQueue<String>(8);
		// The hosts file (surefire's argLine) points AppRedeem's host at this machine.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			// Other requests are answered but not queued, so poll only sees the engagement under
			// test.
			if (exchange.getRequestURI().getQuery().contains("actionid=5")) // not a launch's engagement
				requests.add(exchange.getRequestURI().toString());
			// A length of -1 means no response body; close then ends the exchange.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			AppRedeemSDK.initialize(app);
			AppRedeemSDK.registerEngagement(5);
			// registerEngagement sends from another thread, so poll waits up to ten seconds; on
			// timeout it gives null and the comparison fails.
			String request = requests.poll(10, TimeUnit.SECONDS);
			// APP_SECRET = (1 + 2) * 3 + 4 from the resources; the uuid is the IMEI.
			assertEquals("/redeem_android.php?uuid=356938035643809&sid=9774d56d682e549c&imei=356938035643809"
					+ "&sernum=&v=3&appid=appredeem-id"
					+ "&k=F3A2F81320C4623A7A8F4D133F61D27B&actionid=5&actionidk=4B9989E1B75B177BD323F946834AA26E", request);

			// Without the phone-state permission the uuid falls back to the Android ID.
			shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
			// initialize runs again so the ids are read afresh; imei is now empty too, and both
			// keys change.
			AppRedeemSDK.initialize(app);
			AppRedeemSDK.registerEngagement(5);
			assertEquals("/redeem_android.php?uuid=9774d56d682e549c&sid=9774d56d682e549c&imei="
					+ "&sernum=&v=3&appid=appredeem-id"
					+ "&k=3D6D3C16CD648F7F29C64C43D2A67CDE&actionid=5&actionidk=C0732E201DCD471C53647471925073C7",
					requests.poll(10, TimeUnit.SECONDS));
		} finally {
			// Stopped in finally so a failed assertion does not leave port 80 bound for later
			// tests.
			server.stop(0);
		}
	}

	@Test
	public void md5KeepsLeadingZeros() {
		// The expected hash begins with 00, so a hex conversion that drops leading zeros would
		// give 30 characters and fail.
		assertEquals("00411460f7c92d2124a67ea0f4cb5f85", AppRedeemSDK.md5("363"));
	}
}
