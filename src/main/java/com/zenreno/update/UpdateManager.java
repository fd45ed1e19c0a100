/*
 * Runs the in-app update flow. checkUpdate fetches version JSON off the UI thread, compares it
 * with the installed versionCode and shows a prompt. Confirming opens a progress dialog that
 * starts DownloadThread, which posts to the UpdateHandler, which in turn calls installApk or
 * showDownloadFailed. The package-private fields are shared with those helper classes.
 */
package com.zenreno.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenreno.firstaid.R;
import com.zenreno.net.HttpTextFetcher;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateManager {
	ProgressBar progressBar;
	Dialog progressDialog;
	/**
	 * Parsed server reply with keys version, name and url; it is reset to null at each check and
	 * set only when the reply parses as a JSON object.
	 */
	HashMap<String, String> info;
	int progress;
	Handler handler;
	/**
	 * Set by CancelDownloadListener and read by DownloadThread after each write.
	 */
	boolean cancelled = false;
	String downloadDir;
	private Context context;

	public UpdateManager(Context context) {
		this.context = context;
		// The handler is created here, so it is bound to the looper of the constructing thread,
		// and DownloadThread's messages are handled there.
		handler = new UpdateHandler(this);
	}

	/**
	 * Returns 0 when the package is not found, so any positive server version counts as newer.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					"com.zenreno.firstaid", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本，确定要更新吗？");
		builder.setPositiveButton("更新", new ConfirmUpdateListener(this));
		builder.setNegativeButton("稍后更新", new LaterClickListener(this));
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	final void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在更新");
		View v = LayoutInflater.from(context).inflate(R.layout.progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.appupdateprogress);
		builder.setView(v);
		builder.setNegativeButton("取消", new CancelDownloadListener(this));
		progressDialog = builder.create();
		progressDialog.show();
		// The download starts only after progressBar exists, because the handler sets its progress
		// on message 1.
		startDownload();
	}

	private void startDownload() {
		new DownloadThread(this).start();
	}

	final void showDownloadFailed() {
		Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
	}

	final void installApk() {
		File apkFile = new File(downloadDir, info.get("name"));
		// A missing file, or one that fails the signature check, is dropped with no install and no
		// message.
		if (!apkFile.exists() || !isSignedLikeInstalledApp(apkFile)) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	private boolean isSignedLikeInstalledApp(File apkFile) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo("com.zenreno.firstaid",
					PackageManager.GET_SIGNATURES);
			// An unreadable or unsigned archive, or an installed package without signatures, all
			// count as a mismatch.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			if (!"com.zenreno.firstaid".equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares element by element, so both the order and the count of
			// signatures must match.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Fetches on a worker thread, then shows the prompt or the answer on the UI thread.
	 */
	public void checkUpdate() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return hasNewVersion();
			}

			@Override
			protected void onPostExecute(Boolean hasNew) {
				// The context passed to the constructor must be an Activity, or this cast throws.
				Activity activity = (Activity) context;
				// A screen that closed, or is being rebuilt for a configuration change, while the check ran
				// has no window for the prompt.
				if (activity.isFinishing() || activity.isChangingConfigurations()) {
					return;
				}
				if (hasNew) {
					showUpdateDialog();
				} else if (info == null) {
					Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * Runs the fetch on the calling thread. On empty or failed input info stays null.
	 */
	public boolean hasNewVersion() {
		int nowVersionCode = getVersionCode(context);
		// Cleared first so that a failed fetch leaves no stale reply from an earlier check.
		info = null;
		try {
			String result=HttpTextFetcher.fetch(context, "http://update-server.example/version.txt");
			Log.d("app update result====",result);
			if(result == null||result.equals("")){
				return false;
			}
			JSONTokener jsonTokener = new JSONTokener(result);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			// A reply that is not a JSON object fails the cast above and is caught below, leaving
			// info null.
			info=new HashMap<String, String>();
			info.put("version", jsonObject.getString("version"));
			info.put("name", jsonObject.getString("name"));
			info.put("url", jsonObject.getString("url"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info != null) {
			// For example, a server version "12" against an installed versionCode of 11 gives
			// true, while equal values give false.
			int newVersionCode = Integer.valueOf(info.get("version"));
			if (newVersionCode > nowVersionCode) {
				return true;
			}
		}
		return false;
	}
}
