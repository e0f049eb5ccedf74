/*
 * Declares native entry points only; calling any before the game library loads throws
 * UnsatisfiedLinkError.
 */
package org.xgFramework.gcm;

/**
 * Push-notification calls into the native game library, which MainActivity loads.
 */
public class GCMJni {
	public static native void SetNotificationId(String registrationId);

	public static native void TrackNotification(int nid, int mid, int re);

	public static native void TrackLaunch();
}
