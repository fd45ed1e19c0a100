/*
 * Positive button of the update prompt: closes the prompt, then opens the progress dialog, which
 * itself starts the download thread.
 */
package com.zenreno.update;

import android.content.DialogInterface;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	ConfirmUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.showProgressDialog();
	}
}
