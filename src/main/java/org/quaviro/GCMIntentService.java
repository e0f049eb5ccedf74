/*
 * Adds no behaviour of its own; it only holds the sender id that registration uses.
 */
package org.quaviro;

/**
 * The app's GCM service, under the name GCM and MainActivity.getGCMSenderId look for.
 */
public class GCMIntentService extends BingoGCMIntentService {
	public static String GCM_SENDER_ID = "000000000000";
}
