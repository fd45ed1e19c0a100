package com.zenreno.firstaid;

import android.app.AlertDialog;

import com.zenreno.ui.AWebView;

class LicenseCheckRunnable implements Runnable {
	final SplashActivity splash;
	
	LicenseCheckRunnable(SplashActivity splash){
		this.splash = splash;
	}
	
	/**
	 * Runs two seconds after the splash is created. It opens main directly once the license is
	 * accepted; otherwise the dialog buttons decide.
	 */
	@Override
	public void run() {
		if (splash.isLicenseAccepted()){
			splash.openMain();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(splash);
			builder.setTitle("免责声明");
			AWebView webview = new AWebView(splash);
			webview.loadUrl("file:///android_asset/webviews/license.html");
			builder.setView(webview);
			builder.setPositiveButton("同意", new AcceptLicenseListener(this));
			builder.setNegativeButton("拒绝", new DeclineLicenseListener(this));
			// Kept on the splash so that onPause can dismiss it.
			splash.licenseDialog = builder.create();
			splash.licenseDialog.show();
		}
	}
	
	
}
