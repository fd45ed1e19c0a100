/*
 * Positive-button handler for the license dialog: it closes the dialog, records acceptance in the
 * splash screen's preferences, then opens the main screen.
 */
package com.zenreno.firstaid;

import android.content.DialogInterface;

class AcceptLicenseListener implements DialogInterface.OnClickListener {
	final LicenseCheckRunnable parent;
	
	AcceptLicenseListener(LicenseCheckRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();				
		parent.splash.prefs.edit().putBoolean(AppConfig.HAS_USER_ACCEPTED_LICENSE, true).commit();
		parent.splash.openMain();			
	}
}
