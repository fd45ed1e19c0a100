/*
 * Closes the download progress dialog and raises the manager's cancelled flag, which
 * DownloadThread checks after each written chunk.
 */
package com.zenreno.update;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelDownloadListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.cancelled = true;
	}
}
