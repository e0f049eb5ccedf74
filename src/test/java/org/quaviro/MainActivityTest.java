/*
 * Robolectric tests of MainActivity that check its work through the log: the stubs and the native
 * game calls each log under their own tag, and the tests count exact messages with ShadowLog.
 * setUp fakes the device through Start.device and empties the deployment directory, so each test
 * begins like a fresh install. Tests that launch twice clear the log between launches but keep
 * preferences, so only the second launch's calls are counted.
 */
package org.quaviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.xgFramework.iab.XGIabHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A fixed path on the real disk, where the app's assets are deployed.
	 */
	static final File DATA = new File("/data/data/org.quaviro/assets");

	@Before
	public void setUp() {
		Start.device();
		// listFiles is null while the directory does not exist; Robolectric does not reset such a
		// path between tests, so earlier copies would otherwise remain.
		for (File f : DATA.listFiles() == null ? new File[0] : DATA.listFiles())
			f.delete();
	}

	/** How often the tag logged exactly msg since the last clear. */
	static int logged(String tag, String msg) {
		int n = 0;
		// getLogsForTag returns entries of every level, so a d and an e with the same text both
		// count.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				n++;
		return n;
	}

	static ActivityController<MainActivity> launch() {
		return Start.launch(Start.launcherIntent());
	}

	@Test
	public void launchStartsCrittercismWithNdkAndLogsTheKeyHash() {
		launch();
		assertEquals(1, logged("Crittercism", "init(crittercism-dev, {\"installNdk\":true})"));
		// The hash depends on the certificate Start.device installs, so only the prefix is
		// checked.
		assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(i -> i.msg.startsWith("onCreate; KeyHash:")));
		// Only XGIabHelper.init sets the helper, so this proves the launch ran it.
		assertNotNull(XGIabHelper.getXGIabHelper());
	}

	@Test
	public void adNetworksStartOnTheFirstLaunchOnly() {
		launch();
		// Each row is a stub's tag and its exact message, so a changed key or argument order
		// fails; the row also serves as the failure text.
		String[][] starts = { { "Tapjoy", "requestTapjoyConnect(tapjoy-id, tapjoy-secret)" },
				{ "LeadBolt", "loadTracker(leadbolt-id, leadbolt-secret)" },
				{ "Chartboost", "startSession()" },
				{ "PlayHaven", "PHPublisherOpenRequest.send(playhaven-token, playhaven-secret)" },
				{ "W3i", "appWasRun(1)" }, { "SponsorPay", "start(sponsorpay-id, null, null)" },
				{ "Aarki", "registerApp(aarki-secret, aarki-id)" }, { "TapForTap", "initialize(tapfortap-key)" },
				{ "Appia", "setSiteId(1)" }, { "Appia", "postAppOpenEvent()" },
				{ "AppFlood", "initialize(appflood-key, appflood-secret, 0)" },
				{ "MobileAppTracker", "trackInstall(applift-id, applift-key)" } };
		for (String[] start : starts)
			assertEquals(start[1], 1, logged(start[0], start[1]));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("APPLIFT_CONNECT_SUCCESS_FLAG", false));

		// Preferences survive the clear, so this launch is not a first one and must start no
		// network.
		ShadowLog.clear();
		launch();
		for (String[] start : starts)
			assertEquals(start[1], 0, logged(start[0], start[1]));
		assertEquals(1, logged("MainActivity", "Ad Network - Tapjoy - already connected"));
	}

	@Test
	public void anEarlierUserDatabaseMakesAppLiftTrackAnUpdate() throws Exception {
		DATA.mkdirs();
		// An empty user database present before the first launch counts as an existing install.
		new File(DATA, "bingo_user.db").createNewFile();
		launch();
		assertEquals(1, logged("MobileAppTracker", "trackUpdate(applift-id, applift-key)"));
		assertEquals(0, logged("MobileAppTracker", "trackInstall(applift-id, applift-key)"));
	}

	@Test
	public void flurryAndChartboostFollowOnlyTheFirstStartAndStop() {
		ActivityController<MainActivity> controller = launch();
		// The chain gives the activity a second start and stop after the launch's first.
		controller.pause().stop().restart().resume().pause().stop();
		assertEquals(1, logged("Flurry", "onStartSession(flurry-key)"));
		assertEquals(1, logged("Flurry", "onEndSession()"));
		assertEquals(1, logged("Chartboost", "onStart()"));
		assertEquals(1, logged("Chartboost", "onStop()"));
	}

	@Test
	public void registrationReachesTheGameAndLaterLaunchesHandItOnDirectly() {
		launch();
		assertEquals(1, logged("GCM", "register(" + GCMIntentService.GCM_SENDER_ID + ")"));

		// The base service treats any intent with a registration_id extra as a registration,
		// stores the id through GCMRegistrar, then calls onRegistered.
		Robolectric.setupService(GCMIntentService.class).onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		assertEquals(1, logged("game", "SetNotificationId(reg-1)"));
		assertEquals("reg-1", GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()));

		ShadowLog.clear();
		launch();
		// With an id stored, the second launch must not register again but still hand reg-1 to the
		// game.
		assertEquals(0, ShadowLog.getLogsForTag("GCM").stream().filter(i -> i.msg.startsWith("register")).count());
		assertEquals(1, logged("game", "SetNotificationId(reg-1)"));
	}

	@Test
	public void aMessageIsNotifiedOnlyWhileTheGameIsInTheBackground() {
		ActivityController<MainActivity> controller = launch();
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("nid", "5").putExtra("mid", "6").putExtra("re", "7").putExtra("message", "Your gift is here");
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// Right after launch the game counts as in the foreground, so the message is dropped.
		service.onHandleIntent(message);
		assertEquals(0, shadowOf(manager).size());

		controller.pause();
		service.onHandleIntent(message);
		// Notification 5, because the nid extra "5" became the notification id.
		Notification notification = shadowOf(manager).getNotification(5);
		assertEquals("Your gift is here", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// The string extras "5", "6" and "7" come back as int extras on the opening intent.
		assertEquals(5, open.getIntExtra("nid", 0));
		assertEquals(6, open.getIntExtra("mid", 0));
		assertEquals(7, open.getIntExtra("re", 0));
	}

	@Test
	public void notificationTrackingNeedsBothNidAndMid() {
		Start.launch(Start.launcherIntent().putExtra("nid", 3).putExtra("mid", 4));
		// re was not sent, so it is tracked as -1.
		assertEquals(1, logged("game", "TrackNotification(3, 4, -1)"));

		ShadowLog.clear();
		launch().newIntent(new Intent().putExtra("nid", 3).putExtra("re", 1));
		// Here mid is missing, so nothing may be tracked even though nid is set.
		assertEquals(0, ShadowLog.getLogsForTag("game").stream().filter(i -> i.msg.startsWith("TrackNotification")).count());
	}

	@Test
	public void resumeTracksTheLaunchAndPublishesTheInstall() {
		launch();
		assertEquals(1, logged("game", "TrackLaunch()"));
		assertEquals(1, logged("Facebook", "Settings.publishInstallAsync(100000000000001)"));
	}

	@Test
	public void aNewIntentHandsItsAppRequestsToTheGameThenTracks() {
		launch().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fbconnect://success?request_ids=11,12"))
				.putExtra("nid", 8).putExtra("mid", 9));
		// request_ids "11,12" become two gift calls; the counts do not check their order against
		// the tracking.
		assertEquals(1, logged("game", "OnGiftNotification(11)"));
		assertEquals(1, logged("game", "OnGiftNotification(12)"));
		assertEquals(1, logged("game", "TrackNotification(8, 9, -1)"));
	}

	@Test
	public void savedStateGetsTheFacebookSession() {
		launch().saveInstanceState(new Bundle());
		// The Session stub never has an active session, so null is saved.
		assertEquals(1, logged("Facebook", "Session.saveSession(null)"));
	}

	@Test
	public void onlyTheBillingHelpersResultsStopAtIt() {
		MainActivity activity = launch().get();
		activity.onActivityResult(XGIabHelper.RC_REQUEST, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"1\"}"));
		// RESULT_OK is -1, hence resultCode=-1 in the helper's log.
		assertEquals(1, logged("XGIabHelper", "handleActivityResult; resultCode=-1, purchaseData={\"orderId\":\"1\"}"));
		assertEquals(1, logged("MainActivity", "onActivityResult handled by IABUtil."));

		// A code other than RC_REQUEST makes handleActivityResult return false, so the count stays
		// at one.
		activity.onActivityResult(64206, Activity.RESULT_OK, null);
		assertEquals(1, logged("MainActivity", "onActivityResult handled by IABUtil."));
	}

	@Test
	public void deployCopiesTheAssetsOnceAndNeverOverAnExistingCopy() throws Exception {
		MainActivity activity = launch().get();
		File tips = new File(DATA, "tips.txt");
		assertTrue(new File(DATA, "bingo.db").exists());
		assertEquals(new String(activity.getAssets().open("tips.txt").readAllBytes()), Files.readString(tips.toPath()));

		Files.writeString(tips.toPath(), "an earlier copy");
		new File(DATA, "bingo.db").delete();
		// A second deploy keeps the changed tips.txt but restores the deleted bingo.db, so each
		// file is checked on its own.
		activity.deployToData();
		assertEquals("an earlier copy", Files.readString(tips.toPath()));
		assertTrue(new File(DATA, "bingo.db").exists());
	}
}
