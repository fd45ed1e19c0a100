/*
 * Shared preference keys: the license-acceptance flag and the preference file name.
 */
package com.zenreno.firstaid;

public final class AppConfig {	
	
	public static final String HAS_USER_ACCEPTED_LICENSE = "has_user_accepted_license";
	public static final String PREF_FILE = "fa.pref";
}
