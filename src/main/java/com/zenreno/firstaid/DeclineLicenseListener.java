/*
 * Negative-button handler for the license dialog: it closes the dialog and finishes the splash
 * screen without recording acceptance.
 */
package com.zenreno.firstaid;

import android.content.DialogInterface;

class DeclineLicenseListener implements DialogInterface.OnClickListener {
	final LicenseCheckRunnable parent;
	
	DeclineLicenseListener(LicenseCheckRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.splash.finish();			
	}
}
