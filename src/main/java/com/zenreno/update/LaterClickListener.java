/*
 * Negative button of the update prompt: it only closes the dialog, leaving the download unstarted
 * and the manager untouched.
 */
package com.zenreno.update;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	LaterClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
