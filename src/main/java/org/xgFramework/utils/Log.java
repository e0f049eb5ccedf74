/*
 * Each method checks the static switch, which starts on, before passing through to
 * android.util.Log, so turning it off silences every level at once.
 */
package org.xgFramework.utils;

/**
 * The app's log: android.util.Log behind one switch, which MainActivity turns off in release builds.
 */
public class Log {
	private static boolean enable = true;

	public static void setEnable(boolean enable) {
		Log.enable = enable;
	}

	/**
	 * Callers build the message before calling, so with logging off the text is still built, only
	 * not written.
	 */
	public static void d(String tag, String msg) {
		if (enable)
			android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (enable)
			android.util.Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (enable)
			android.util.Log.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (enable)
			android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		if (enable)
			android.util.Log.e(tag, msg, t);
	}
}
