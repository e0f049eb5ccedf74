/*
 * The handler lives in a static field, so each init replaces it.
 */
package org.quaviro.lib;

/**
 * Keeps the handler that the game's alerts are posted to.
 */
public class AlertHelper {
	private static AlertHandler handler;

	public static void init(AlertHandler handler) {
		AlertHelper.handler = handler;
	}
}
