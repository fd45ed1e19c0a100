/*
 * Downloads the file named in the manager's info map into a download folder on external storage,
 * sharing state with the manager and posting to its handler. Message 1 follows each read to
 * refresh progress, 2 marks end of stream so installation is attempted, and 3 reports a bad URL or
 * I/O failure. Nothing is fetched unless storage is mounted.
 */
package com.zenreno.update;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

class DownloadThread extends Thread {
	final UpdateManager manager;

	DownloadThread(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String sdCardState = Environment.getExternalStorageState();
			if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
				String sdCardDir = Environment.getExternalStorageDirectory()
						+ "/";
				// installApk later rebuilds the file path from downloadDir, so it must be set
				// before the file is written.
				manager.downloadDir = sdCardDir + "download";
				URL url = new URL(manager.info.get("url"));
				conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();
				File downloadDir = new File(manager.downloadDir);
				if (!downloadDir.exists()) {
					downloadDir.mkdir();
				}
				File apkFile = new File(manager.downloadDir,
						manager.info.get("name"));
				// Canonicalising resolves ".." segments in the server-supplied name, so a name
				// such as "../x.apk" that lands outside the download folder is refused.
				File apkParent = apkFile.getCanonicalFile().getParentFile();
				if (apkParent == null
						|| !apkParent.equals(downloadDir.getCanonicalFile())) {
					is.close();
					throw new IOException("Invalid file name");
				}
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				while (true) {
					int numread = is.read(buf);
					count += numread;
					// Percentage of the reported content length, for example 512000 of 1024000
					// bytes gives 50.
					manager.progress = (int) (((float) count / length) * 100);
					manager.handler.sendEmptyMessage(1);
					if (numread <= 0) {
						manager.handler.sendEmptyMessage(2);
						// 下载完成通知安装
						break;
					}
					fos.write(buf, 0, numread);
					// Leaving here skips message 2, so a cancelled download is never offered for
					// install.
					if (manager.cancelled) {
						break;
					}
				}
				fos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(3);
		} finally {
			IOUtils.closeQuietly(fos);
			IOUtils.closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
		// 取消下载对话框显示
		manager.progressDialog.dismiss();

	}
}
