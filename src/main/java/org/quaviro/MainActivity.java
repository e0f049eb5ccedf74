/*
 * Starts a native game activity and attaches its third-party services to the Android lifecycle.
 * onCreate first chooses the crash-reporting ID and the log switch, then copies bundled data files
 * out of the APK. It then starts crash reporting, billing, social and analytics helpers, and a
 * series of ad or install-tracking SDKs. Each SDK is guarded by a key in default
 * SharedPreferences, so it is attempted once per install. Push registration and notification
 * tracking follow, and onNewIntent repeats that tracking for intents delivered to a running
 * instance. onStart and onStop pair analytics and ad sessions through two instance booleans, while
 * onResume and onPause report foreground state to the push service.
 */
package org.quaviro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.aarki.AarkiContact;
import com.appflood.AppFlood;
import com.appia.sdk.Appia;
import com.chartboost.sdk.Chartboost;
import com.crittercism.app.Crittercism;
import com.facebook.Session;
import com.facebook.Settings;
import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;
import com.mobileapptracker.MobileAppTracker;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;
import com.sponsorpay.sdk.android.SponsorPay;
import com.tapfortap.TapForTap;
import com.tapjoy.TapjoyConnect;
import com.trx.android.LBTracker;
import com.w3i.advertiser.W3iConnect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.quaviro.adnetwork.AppRedeemSDK;
import org.quaviro.lib.AlertHandler;
import org.quaviro.lib.AlertHelper;
import org.quaviro.lib.CommonHelper;
import org.quaviro.lib.FacebookHandler;
import org.quaviro.lib.SocialMediaHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xgFramework.communication.CommunicationController;
import org.xgFramework.ga.GaController;
import org.xgFramework.gcm.GCMJni;
import org.xgFramework.iab.XGIabHelper;
import org.xgFramework.social.FacebookController;
import org.xgFramework.social.TwitterCpp2Java;
import org.xgFramework.utils.Log;
import org.xgFramework.utils.Utils;

public class MainActivity extends Cocos2dxActivity {
	protected final static String TAG = "MainActivity";

	/**
	 * Static, so one handler outlives activity recreation; onCreate rebinds it to the newest
	 * instance instead of building another, and onNewIntent relies on it having been set.
	 */
	public static FacebookHandler fbHandler;

	/**
	 * Filled by initEnvironmentConfig from the release or debug string resource, and read once
	 * when crash reporting starts in onCreate.
	 */
	private static String CRITTERCISM_APP_ID;

	/**
	 * Preference keys, one per SDK. Each key is written true after its block runs, whether the SDK
	 * call succeeded, threw, or was skipped for lack of config. Once a key is set, that block is
	 * skipped on every later launch.
	 */
	private static final String APPREDEEM_CONNECT_SUCCESS_FLAG = "APPREDEEM_CONNECT_SUCCESS_FLAG";
	private static final String W3I_CONNECT_SUCCESS_FLAG = "W3I_CONNECT_SUCCESS_FLAG";
	private static final String TAPJOY_CONNECT_SUCCESS_FLAG = "TAPJOY_CONNECT_SUCCESS_FLAG";
	private static final String LEADBOLT_CONNECT_SUCCESS_FLAG = "LEADBOLT_CONNECT_SUCCESS_FLAG";
	private static final String CHARTBOOST_CONNECT_SUCCESS_FLAG = "CHARTBOOST_CONNECT_SUCCESS_FLAG";
	private static final String SPONSORPAY_CONNECT_SUCCESS_FLAG = "SPONSORPAY_CONNECT_SUCCESS_FLAG";
	private static final String FLURRY_CONNECT_SUCCESS_FLAG = "FLURRY_CONNECT_SUCCESS_FLAG";
	private static final String APPLIFT_CONNECT_SUCCESS_FLAG = "APPLIFT_CONNECT_SUCCESS_FLAG";
	private static final String AARKI_CONNECT_SUCCESS_FLAG = "AARKI_CONNECT_SUCCESS_FLAG";
	private static final String TAPFORTAP_CONNECT_SUCCESS_FLAG = "TAPFORTAP_CONNECT_SUCCESS_FLAG";
	private static final String PLAYHAVEN_CONNECT_SUCCESS_FLAG = "PLAYHAVEN_CONNECT_SUCCESS_FLAG";
	private static final String APPIA_CONNECT_SUCCESS_FLAG = "APPIA_CONNECT_SUCCESS_FLAG";
	private static final String APPFLOOD_CONNECT_SUCCESS_FLAG = "APPFLOOD_CONNECT_SUCCESS_FLAG";

	/**
	 * True only in an instance whose onStart began a Flurry session; onStop ends the session and
	 * clears the flag so start and end calls stay paired.
	 */
	private boolean flurryInitialized = false;
	/**
	 * Set only when Chartboost was started in this instance's onCreate. It guards the onStart and
	 * onStop forwarding, which use the chartboost field that only that start assigns.
	 */
	private boolean chartboostInitialized = false;

    private Chartboost chartboost;

	static {
		// Runs when the class is first loaded, so the native library is present before onCreate
		// calls any JNI bridge such as GCMJni.
		System.loadLibrary("game");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: it turns logging off for release builds before the Log calls below, and
		// it sets the ID that crash-reporting init reads.
		initEnvironmentConfig();

		Log.d(TAG, "onCreate");
		// Copies the bundled database and tips file before any service starts; the AppLift block
		// later checks this same data folder.
		deployToData();

		// Init Crittercism
		Log.d(TAG, "Init Crittercism; CRITTERCISM_APP_ID=" + CRITTERCISM_APP_ID);
		JSONObject crittercismConfiguration = new JSONObject();
		// The boolean resource decides whether the native crash handler is installed too;
		// otherwise an empty JSON object keeps default options.
		boolean crittercismInstallNDK = this.getResources().getBoolean(R.bool.CRITTERCISM_INSTALL_NDK);
		if(crittercismInstallNDK){
			Log.d(TAG, "CRITTERCISM_INSTALL_NDK is true");
			try {
				crittercismConfiguration.put("installNdk", true);
			} catch (JSONException e) {
				Log.e("onCreate", "Failed putting a value to JSON.");
			}
		}
		Crittercism.init(getApplicationContext(), CRITTERCISM_APP_ID, crittercismConfiguration);

		// DEBUG: Get key hash
		try {
			// Logs a Base64 SHA-1 digest of each signing certificate; lookup or digest failures
			// are ignored because the value is only written to the log.
			PackageInfo info = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d(TAG, "onCreate; KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		Utils.initUtils(this);
		// Billing also receives the handler inherited from Cocos2dxActivity, along with the
		// activity itself.
		XGIabHelper.init(this, handler);
		TwitterCpp2Java.init(this);
		AlertHelper.init(new AlertHandler(this));
		GaController.init(super.getApplicationContext());

		if (true) {
			// Identifiers are read through Utils; only the Android ID and IMEI are logged below.
			String androidID = Utils.getAndroidID(this);
			String IMEI = Utils.getIMEI(this);
			String Mac = Utils.getMacAddresss(this);
			String adNetwork = Utils.getAdNetwork(this);

			Log.d(TAG,"Ad Network - Android ID = " + androidID + ", IMEI = " + IMEI);

			// One editor collects the flags written by every block below.
			// adNetworkConfigEditorUpdated records whether any block ran, so the single commit at
			// the end is skipped when all flags were already set.
			SharedPreferences adNetworkConfigPrefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor adNetworkConfigEditor = adNetworkConfigPrefs.edit();
			boolean adNetworkConfigEditorUpdated = false;

			{
				// Tapjoy
				if (!adNetworkConfigPrefs.getBoolean(TAPJOY_CONNECT_SUCCESS_FLAG, false)) {
					String TAPJOY_ID = getResources().getString(R.string.TAPJOY_ID);
					if (!TAPJOY_ID.isEmpty()) {
						String TAPJOY_SECRET = getResources().getString(R.string.TAPJOY_SECRET);
						Log.d(TAG,"Ad Network - Init Tapjoy. TAPJOY_ID = " + TAPJOY_ID);
						try {
							TapjoyConnect.requestTapjoyConnect(this, TAPJOY_ID, TAPJOY_SECRET);
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - Tapjoy error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - Tapjoy - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(TAPJOY_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - Tapjoy - already connected");
				}
			}

			{
				// LeadBolt
				if (!adNetworkConfigPrefs.getBoolean(LEADBOLT_CONNECT_SUCCESS_FLAG, false)) {
					String LEADBOLT_CAMPAIGN_TRACK_ID = getResources().getString(R.string.LEADBOLT_CAMPAIGN_TRACK_ID);
					if (!LEADBOLT_CAMPAIGN_TRACK_ID.isEmpty()) {
						String LEADBOLT_CAMPAIGN_SECRET_KEY = getResources().getString(R.string.LEADBOLT_CAMPAIGN_SECRET_KEY);
						Log.d(TAG,"Ad Network - Init LeadBolt. LEADBOLT_CAMPAIGN_TRACK_ID = " + LEADBOLT_CAMPAIGN_TRACK_ID);
						LBTracker lbTracker = new LBTracker(this,
								LEADBOLT_CAMPAIGN_TRACK_ID,
								LEADBOLT_CAMPAIGN_SECRET_KEY);
						lbTracker.loadTracker();
					} else {
						Log.d(TAG,"Ad Network - LeadBolt - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(LEADBOLT_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - LeadBolt - already connected");
				}
			}

			{
				// ChartBoost
				if (!adNetworkConfigPrefs.getBoolean(CHARTBOOST_CONNECT_SUCCESS_FLAG, false)) {
					String CHARTBOOST_APP_ID = getResources().getString(R.string.CHARTBOOST_APP_ID);
					if (!CHARTBOOST_APP_ID.isEmpty()) {
						String CHARTBOOST_APP_SIGNATURE = getResources().getString(R.string.CHARTBOOST_APP_SIGNATURE);
						Log.d(TAG,"Ad Network - Init ChartBoost. CHARTBOOST_APP_ID = " + CHARTBOOST_APP_ID);
						try {
                            // Only this SDK object is stored in a field, because onStart and
                            // onStop forward to it later.
                            chartboost = Chartboost.sharedChartboost();
                            chartboost.onCreate(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, null);
                            chartboost.startSession();
                            chartboostInitialized = true;
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - Chartboost error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - Chartboost - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(CHARTBOOST_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - ChartBoost - already connected");
				}
			}
			
			{
				// PlayHaven
				if (!adNetworkConfigPrefs.getBoolean(PLAYHAVEN_CONNECT_SUCCESS_FLAG, false)) {
					String PLAYHAVEN_TOKEN = getResources().getString(R.string.PLAYHAVEN_TOKEN);
					if (!PLAYHAVEN_TOKEN.isEmpty()) {
						String PLAYHAVEN_SECRET = getResources().getString(R.string.PLAYHAVEN_SECRET);
						Log.d(TAG,"Ad Network - Init PlayHeven. PLAYHAVEN_TOKEN = " + PLAYHAVEN_TOKEN);
						try {
							// The static config fields must be filled before the open request is
							// built and sent, since the request is created right after them.
							PHConfig.token = PLAYHAVEN_TOKEN;
							PHConfig.secret = PLAYHAVEN_SECRET;
							new PHPublisherOpenRequest(MainActivity.this).send();
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - PlayHeven error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - PlayHeven - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(PLAYHAVEN_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - PlayHeven - already connected");
				}
				
			}

			{
				// Init AppRedeem
				if (!adNetworkConfigPrefs.getBoolean(APPREDEEM_CONNECT_SUCCESS_FLAG, false)) {
					Log.d(TAG,"Ad Network - Init AppRedeem.");
					String APPREDEEM_APP_ID = getResources().getString(R.string.APPREDEEM_APP_ID);
					// APPREDEEM_APP_ID is only tested for emptiness here; it is not passed to
					// initialize.
					if (!APPREDEEM_APP_ID.isEmpty()) {
						try {
							AppRedeemSDK.initialize(MainActivity.this);
							AppRedeemSDK.registerEngagement(0);
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - AppRedeem error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - AppRedeem - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(APPREDEEM_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - AppRedeem - already connected");
				}
			}

			{
				// W3i
				if (!adNetworkConfigPrefs.getBoolean(W3I_CONNECT_SUCCESS_FLAG, false)) {
					int W3I_APP_ID = getResources().getInteger(R.integer.W3I_APP_ID);
					// An integer resource, so 0 rather than an empty string marks the network as
					// unconfigured.
					if (W3I_APP_ID != 0) {
						Log.d(TAG,"Ad Network - Init W3I. W3I_APP_ID = " + W3I_APP_ID);
						try {
							W3iConnect w3i = new W3iConnect(this, true);
							w3i.appWasRun(W3I_APP_ID);
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - W3I error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - W3I - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(W3I_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - W3I - already connected");
				}
			}

			{
				// SponsorPay
				if (!adNetworkConfigPrefs.getBoolean(SPONSORPAY_CONNECT_SUCCESS_FLAG, false)) {
					String SPONSORPAY_APP_ID = getResources().getString(R.string.SPONSORPAY_APP_ID);
					if (!SPONSORPAY_APP_ID.isEmpty()) {
						Log.d(TAG,"Ad Network - Init SponsorPay. SPONSORPAY_APP_ID = " + SPONSORPAY_APP_ID);
						try {
							SponsorPay.start(SPONSORPAY_APP_ID, null, null,
									getApplicationContext());
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - SponsorPay error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - SponsorPay - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(SPONSORPAY_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - SponsorPay - already connected");
				}
			}

			{
				// Aarki
				if (!adNetworkConfigPrefs.getBoolean(AARKI_CONNECT_SUCCESS_FLAG, false)) {
					String AARKI_APP_ID = getResources().getString(R.string.AARKI_APP_ID);
					if (!AARKI_APP_ID.isEmpty()) {
						String AARKI_APP_SECRET_KEY = getResources().getString(R.string.AARKI_APP_SECRET_KEY);
						Log.d(TAG,"Ad Network - Init Aarki. AARKI_APP_ID = " + AARKI_APP_ID);
						try {
							// The secret key is passed before the app ID in this call.
							AarkiContact.registerApp(this, AARKI_APP_SECRET_KEY, AARKI_APP_ID);
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - Aarki error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - Aarki - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(AARKI_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - Aarki - already connected");
				}
			}

			{
				// TapForTap
				if (!adNetworkConfigPrefs.getBoolean(TAPFORTAP_CONNECT_SUCCESS_FLAG, false)) {
					String TAPFORTAP_API_KEY = getResources().getString(R.string.TAPFORTAP_API_KEY);
					if (!TAPFORTAP_API_KEY.isEmpty()) {
						Log.d(TAG,"Ad Network - Init TapForTap. TAPFORTAP_API_KEY = " + TAPFORTAP_API_KEY);
						try {
							TapForTap.initialize(this, TAPFORTAP_API_KEY);
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - TapForTap error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - TapForTap - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(TAPFORTAP_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - TapForTap - already connected");
				}
			}

			{
				// Appia
				if (!adNetworkConfigPrefs.getBoolean(APPIA_CONNECT_SUCCESS_FLAG, false)) {
					int APPIA_SITE_ID = getResources().getInteger(R.integer.APPIA_SITE_ID);
					// Three cases. A value of 0 skips Appia entirely. A positive value such as
					// 1234 is passed to setSiteId before the app-open event. A negative value such
					// as -1 logs an error and skips setSiteId but still posts the event.
					if (APPIA_SITE_ID != 0) {
						Log.d(TAG,"Ad Network - Init Appia. APPIA_SITE_ID = " + APPIA_SITE_ID);
						try {
							Appia appia = Appia.getAppia();
							if (APPIA_SITE_ID > 0)
								appia.setSiteId(APPIA_SITE_ID);
							else
								Log.e(TAG, "Ad Network - Appia - not calling Appia.setSiteId(int) as APPIA_SITE_ID < 0; will still invoke Appia.postAppOpenEvent().");

							appia.postAppOpenEvent(this);
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - Appia error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - Appia - not invoke because no config provided (APPIA_SITE_ID = 0)");
					}
					adNetworkConfigEditor.putBoolean(APPIA_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - Appia - already connected");
				}
			}

			{
				// AppFlood
				if (!adNetworkConfigPrefs.getBoolean(APPFLOOD_CONNECT_SUCCESS_FLAG, false)) {
					String APPFLOOD_APP_KEY = getResources().getString(R.string.APPFLOOD_APP_KEY);
					if (!APPFLOOD_APP_KEY.isEmpty()) {
						String APPFLOOD_SECRET_KEY = getResources().getString(R.string.APPFLOOD_SECRET_KEY);
						Log.d(TAG,"Ad Network - Init AppFlood. APPFLOOD_APP_KEY = " + APPFLOOD_APP_KEY);
						try {
							AppFlood.initialize(this, APPFLOOD_APP_KEY, APPFLOOD_SECRET_KEY, 0);
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - AppFlood error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - AppFlood - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(APPFLOOD_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - AppFlood - already connected");
				}
			}

			{
				// AppLift
				if (!adNetworkConfigPrefs.getBoolean(APPLIFT_CONNECT_SUCCESS_FLAG, false)) {
					String APPLIFT_ADVERTISER_ID = getResources().getString(R.string.APPLIFT_ADVERTISER_ID);
					if (!APPLIFT_ADVERTISER_ID.isEmpty()) {
						String APPLIFT_KEY = getResources().getString(R.string.APPLIFT_KEY);
						Log.d(TAG,"Ad Network - Init AppLift. APPLIFT_ADVERTISER_ID = " + APPLIFT_ADVERTISER_ID);
						try {
							MobileAppTracker mobileAppTracker = new MobileAppTracker(getBaseContext(),
									APPLIFT_ADVERTISER_ID,
									APPLIFT_KEY);
							// Whether bingo_user.db exists in the data copy folder decides the
							// report: present is sent as an update, absent as a fresh install.
							// checkFileExistInData also answers present when it fails.
							if (checkFileExistInData("bingo_user.db")) {
								mobileAppTracker.trackUpdate();
							} else {
								mobileAppTracker.trackInstall();
							}
						} catch (Throwable t) {
							Log.e(TAG, "Ad Network - AppLift error", t);
						}
					} else {
						Log.d(TAG,"Ad Network - AppLift - not invoke because no config provided");
					}
					adNetworkConfigEditor.putBoolean(APPLIFT_CONNECT_SUCCESS_FLAG, true);
					adNetworkConfigEditorUpdated = true;
				} else {
					Log.d(TAG, "Ad Network - AppLift - already connected");
				}
			}

			// commit writes synchronously, so the flags are stored before onCreate continues.
			if (adNetworkConfigEditorUpdated) {
				adNetworkConfigEditor.commit();
			}
		}

		// Social
		if (fbHandler == null) {
			fbHandler = new FacebookHandler(this);
		} else {
			fbHandler.updateActivity(this);
		}
		SocialMediaHelper.init(this, fbHandler);

		// Common Helper
		CommonHelper.init(this);
        CommunicationController.Init(this);

        BingoGCMIntentService.SetMainWeakReference(this);
        
        try
        {
	        // checkDevice throws UnsupportedOperationException on devices without push support,
	        // which the catch at the end absorbs; checkManifest checks the manifest entries.
	        GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);	
			String regId = GCMRegistrar.getRegistrationId(this);
			// An empty ID means not registered yet. register works asynchronously, so the second
			// read may still be empty; the known ID reaches native code here only in the
			// already-registered branch.
			if(regId.equals("")){
	 			 GCMRegistrar.register(this, getGCMSenderId());
	 			 regId = GCMRegistrar.getRegistrationId(this);
			}else{
				Log.v(TAG, "Already registered");
				GCMJni.SetNotificationId(regId);
			}
			
			Intent intent = getIntent();
			if(intent != null)
			{
				// A launch from a notification carries these extras, with -1 marking a missing
				// one. Both nid and mid are required, while re may stay -1; for example, nid=3 and
				// mid=7 with no re produce TrackNotification(3, 7, -1).
				int nid = intent.getIntExtra("nid", -1);
				int mid = intent.getIntExtra("mid", -1);
				int re = intent.getIntExtra("re", -1);
				if(mid != -1 && nid != -1)
				{
					Log.d(TAG, "Send GCM track notification");
					GCMJni.TrackNotification(nid, mid, re);
				}
			}
        }
        catch (UnsupportedOperationException e)
        {
        	Log.d(TAG, "GCM Fail to check device, Possibly due to start up device is emulator");
        }
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Relies on onCreate having set fbHandler, since it is dereferenced here without a check.
		Log.d(TAG, "onNewIntent. controller: " + fbHandler.getFacebook()
				+ ", fbId: " + fbHandler.getFacebook().getFbId() + ", intent: "
				+ intent);
		FacebookController facebook = fbHandler.getFacebook();
		// The intent is stored on the controller first, then any app request it carries is handled
		// with the handler's gift-notification callback.
		facebook.setNewIntent(intent);
		facebook.processAppRequest(intent, null,
				fbHandler.getGiftNotifCallback());
		
		//Notification track
		if(intent != null)
		{
			// Same extras test as in onCreate, covering notifications opened while an instance
			// already exists.
			int nid = intent.getIntExtra("nid", -1);
			int mid = intent.getIntExtra("mid", -1);
			int re = intent.getIntExtra("re", -1);
			Log.d(TAG, "nid: " + nid + ", mid: " + mid + ", re: " + re);
			if(mid != -1 && nid != -1)
			{
				Log.d(TAG, "Send GCM track notification");
				GCMJni.TrackNotification(nid, mid, re);
			}
		}
	}

	public void onStart() {
		super.onStart();
		
		SharedPreferences adNetworkConfigPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

		// Flurry
		if (!adNetworkConfigPrefs.getBoolean(FLURRY_CONNECT_SUCCESS_FLAG, false)) {
			String FLURRY_API_KEY = getResources().getString(R.string.FLURRY_API_KEY);
			if (!FLURRY_API_KEY.isEmpty()) {
				Log.d(TAG, "Ad Network - Flurry onStart. API KEY = " + FLURRY_API_KEY);
				FlurryAgent.onStartSession(this, FLURRY_API_KEY);
			} else {
				Log.d(TAG,"Ad Network - Flurry - not invoked because no config provided");
			}
			adNetworkConfigPrefs.edit().putBoolean(FLURRY_CONNECT_SUCCESS_FLAG, true).commit();
			flurryInitialized = true;
		} else {
			Log.d(TAG, "Ad Network - Flurry onStart. Already called");
		}
		
		// Forwards lifecycle calls only when this instance started the SDK in onCreate.
		if (chartboostInitialized) {
            Log.d(TAG, "Ad Network - ChartBoost onStart");
            chartboost.onStart(this);
		}
	}

    protected void onStop() {
    	super.onStop();
    	
		// Ends the session only if this instance's onStart began it, and clears the flag so the
		// end call is not repeated.
		if (flurryInitialized) {
			Log.d(TAG, "Ad Network - Flurry onStop.");
			FlurryAgent.onEndSession(this);
			flurryInitialized = false;
		}


        // Same pairing as for Flurry: the stop call goes through once, then the flag is cleared.
        if (chartboostInitialized) {
            Log.d(TAG, "Ad Network - ChartBoost onStop");
            chartboost.onStop(this);
            chartboostInitialized = false;
        }
    }

	public void onResume() {
		Log.d(TAG, "onResume");
		// Marks the game as foreground for the push service; onPause sets it back. TrackLaunch
		// runs on every resume, including the first.
		BingoGCMIntentService.setInBackground(false);
		GCMJni.TrackLaunch();

		Resources res = this.getResources();
		String strFacebookID = res.getString(R.string.applicationId);

		// Reports the install to the Facebook SDK using the app ID taken from the applicationId
		// string resource.
		Settings.publishInstallAsync(this, strFacebookID);

		super.onResume();
	}

	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState");
		// Stores the active Facebook session in the bundle before the superclass saves its own
		// state.
		Session.saveSession(Session.getActiveSession(), outState);
		super.onSaveInstanceState(outState);
	}

	public void onPause() {
		Log.d(TAG, "onPause");
		BingoGCMIntentService.setInBackground(true);
		super.onPause();
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		// The billing helper gets the result first; if it consumes it, the method returns without
		// calling super or the Facebook session.
		if (XGIabHelper.getXGIabHelper().handleActivityResult(requestCode,
				resultCode, data)) {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
			return;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			// Results the billing helper did not take reach the superclass, then the active
			// Facebook session if one exists.
			if (Session.getActiveSession() != null) {
				Session.getActiveSession().onActivityResult(this, requestCode,
						resultCode, data);
			}
		}
	}

	private void initEnvironmentConfig() {
		// is_release picks the production or development crash-reporting ID; logging stays enabled
		// only in non-release builds.
		boolean isRelease = getResources().getBoolean(R.bool.is_release);

		// set crittercism ID
		if (isRelease) {
			Log.d(TAG, "initEnvironmentConfig; release mode");
			CRITTERCISM_APP_ID = getResources().getString(R.string.CRITTERCISM_APP_ID_PRD);
		} else {
			Log.d(TAG, "initEnvironmentConfig; debug mode");
			CRITTERCISM_APP_ID = getResources().getString(R.string.CRITTERCISM_APP_ID_DEV);
		}

		// set Log on/off switch
		Log.setEnable(!isRelease);
	}

	/**
	 * Copies each listed asset that is missing from the data folder. An existing copy is left as
	 * it is, so a changed asset in a newer APK does not replace a file already there.
	 */
	public void deployToData() {
		String dbName = "bingo.db";
		String tipsName = "tips.txt";
		ArrayList<String> deployList = new ArrayList<String>();
		deployList.add(dbName);
		deployList.add(tipsName);

		for (String assetName : deployList) {
			if (!checkFileExistInData(assetName)) {
				AssetManager assetManager = this.getAssets();
				InputStream in = null;
				OutputStream out = null;
				String newFileName = null;
				try {

					in = assetManager.open(assetName);
					// The path is built from the package name under /data/data/<package>/assets/,
					// the same formula checkFileExistInData uses; the two must change together.
					newFileName = "/data/data/"
							+ this.getApplicationContext().getPackageName()
							+ "/assets/" + assetName;

					// The parent is taken by cutting at the last slash, so ".../assets/bingo.db"
					// gives ".../assets", which is created when absent.
					int index = newFileName.lastIndexOf('/');
					String newPath = newFileName.substring(0, index);
					Log.d(TAG, "new DB Path " + newFileName);
					File dirPath = new File(newPath);
					if (!dirPath.exists()) {
						dirPath.mkdirs();
					}

					out = new FileOutputStream(newFileName);
					// Copies in 1024-byte chunks; a 2500-byte asset takes reads of 1024, 1024 and
					// 452 bytes before read returns -1.
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					in.close();
					out.flush();
					out.close();
				} catch (Exception e) {
					// On failure both streams are closed if open, and errors from close are
					// ignored.
					Log.e("tag", e.getMessage());
					try {
						if (out != null)
							out.close();
						if (in != null)
							in.close();
					} catch (Exception e2) {
					}
					// A partial copy would count as present and never be copied again.
					if (out != null)
						new File(newFileName).delete();
				}

			}

		}
	}

	/**
	 * Starts at true, so an exception while building the path reports the file as present.
	 * deployToData then skips the copy, and AppLift reports an update.
	 */
	private boolean checkFileExistInData(String fileName) {
		boolean exists = true;
		try {

			String newFileName = "/data/data/"
					+ this.getApplicationContext().getPackageName()
					+ "/assets/" + fileName;
			File file = new File(newFileName);
			if (!file.exists()) {
				exists = false;
			}
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}

		return exists;
	}

	/**
	 * Looks up a class named after the package, for example "org.quaviro" gives
	 * "org.quaviro.GCMIntentService". It reads that class's static GCM_SENDER_ID field and falls
	 * back to the placeholder text on any failure.
	 */
	public String getGCMSenderId(){		
		String gcmSenderId = "gcmSenderIdNotFound";
        String clazzName = this.getPackageName()+".GCMIntentService";
		Class<?> clazz;

		try {
			clazz = Class.forName(clazzName);
			// get(null) reads a static field. A missing class or field, or a non-String value,
			// throws, and the catch keeps the default.
			gcmSenderId = (String)clazz.getField("GCM_SENDER_ID").get(null);
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}	
		Log.d(TAG, "MainActivity.getGCMSenderId() returns "+gcmSenderId);
		return gcmSenderId;
	}
}
