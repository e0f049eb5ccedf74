/*
 * Holds the context statically; each init replaces it, and it is null before the first.
 */
package org.xgFramework.ga;

import android.content.Context;

/**
 * Google Analytics for the game: keeps the application context that its calls use.
 */
public class GaController {
	private static Context context;

	public static void init(Context context) {
		GaController.context = context;
	}
}
