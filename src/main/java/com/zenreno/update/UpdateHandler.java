package com.zenreno.update;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 refreshes the progress bar; message 2 starts the install check; message 3 reports a
 * failed download.
 */
class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			System.out.println(manager.progress);
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2:
			manager.installApk();
			break;
		case 3:
			manager.showDownloadFailed();
			break;
		default:
			break;
		}
	}
}
