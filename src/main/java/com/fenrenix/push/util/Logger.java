package com.fenrenix.push.util;

import android.util.Log;

/**
 * Log output of the push code: debug and info only in debug mode, errors always.
 */
public class Logger {

	private static boolean debugMode = false;

	public static void setDebugMode(boolean flag) {
		debugMode = flag;
	}

	public static void debug(String tag, String msg) {
		if (debugMode) {
			// String.valueOf turns a null msg into "null"; Log throws on a null message.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (debugMode) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Logs the place it was called from: class, method, file and line.
	 */
	public static void log() {
		if (debugMode) {
			// Index 0 is log itself; index 1 is its caller.
			StackTraceElement caller = new Throwable().getStackTrace()[1];
			Log.d(caller.getClassName(), caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")");
		}
	}
}
