package com.zenreno.firstaid.debug;

/**
 * Global switch read by the fragments before each debug log call; all check it first.
 */
public abstract class DebugFlags {
	// Indicate whether debug mode is on or off.
	// When debug mode is on,a lot of debug logs will be printed.
	public static boolean enabled = false;

}
