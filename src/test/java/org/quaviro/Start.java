/*
 * device, launch and launcherIntent are shared helpers: MainActivityTest and AdNetworkTest call
 * device before their checks and launch through them. The start test asserts nothing, so it fails
 * only if something throws on the way.
 */
package org.quaviro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (README): plays the device's part, then launches the app from its launcher intent and
 * takes it through start, resume, pause and stop. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** What a device already has: the installed app's signing certificate and its ids. */
	public static void device() {
		Application app = RuntimeEnvironment.getApplication();
		// Gives the installed package exactly one signing certificate in place of any it had.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("308201a2") };
		// Lets getDeviceId return the IMEI set next instead of throwing; AdNetworkTest withdraws
		// it on the shadow to test the fallback.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		// This Android ID and the IMEI above reappear verbatim in AdNetworkTest's expected
		// requests.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	static ActivityController<MainActivity> launch(Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the activity comes back
		// resumed.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		// Tests add nid, mid or re extras to this intent to imitate a launch from a notification.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	@Test
	public void start() {
		device();
		launch(launcherIntent()).pause().stop();
	}
}
