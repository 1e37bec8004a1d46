/*
 * Sends verbose log lines under one shared tag that can be reassigned.
 */
package com.tordario.smartsmsnotifier.global;

public final class Log {
	public static boolean DEBUG = false;
	public static String TAG = "DialogMsg";

	public static void v(String msg) {
		android.util.Log.v(TAG, msg);
	}
}
