/*
 * Two static helpers: one checks whether a service class is among the running services, and one
 * formats milliseconds as minutes:seconds.
 */
package com.dorsalia.videotomp3.audioplayer.util;

import android.app.ActivityManager;
import android.content.Context;

public class UtilFunctions {

	/**
	 * Compares the full class name with each running service that ActivityManager reports; false
	 * when none match.
	 */
	public static boolean isServiceRunning(String className, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Milliseconds as minutes:seconds, for example 83000 gives "01:23".
	 */
	public static String getDuration(long milliseconds) {
		// Fractions of a second are dropped and minutes are not capped at 60: 3723000 ms gives
		// "62:03".
		long seconds = milliseconds / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
