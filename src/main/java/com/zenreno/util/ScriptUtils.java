package com.zenreno.util;

import android.text.TextUtils;

/**
 * Helpers for building script calls into a page.
 */
public abstract class ScriptUtils {

	/**
	 * Joins the arguments with commas, as they are: each one must already be a script literal.
	 */
	public static String joinArguments(String[] params) {
		// Nothing is escaped. {"0", "\"high\""} gives 0,"high", and an empty array gives "".
		return TextUtils.join(",", params);
	}
}
