package com.stats.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StatsAgent analytics service, which can't be had here: it sends nothing and
 * only logs each report when debug mode is on.
 */
public class StatsAgent {
	private static boolean debugMode;

	public static void setDebugMode(boolean enabled) {
		debugMode = enabled;
	}

	public static void onPause(Context context) {
		if (debugMode) Log.d("StatsAgent", "onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		if (debugMode) Log.d("StatsAgent", "onResume " + context.getClass().getSimpleName());
	}
}
