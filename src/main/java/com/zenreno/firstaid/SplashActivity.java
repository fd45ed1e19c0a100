/*
 * Splash screen that starts the database install task. Two seconds after creation it either opens
 * the main screen or asks the user to accept the license. The preferences opened in onCreate are
 * shared with the install task and the dialog listeners.
 */
package com.zenreno.firstaid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.zenreno.firstaid.debug.DebugFlags;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashActivity extends Activity {
	Logger log = LoggerFactory.getLogger(SplashActivity.class);

	private Handler handler = new Handler();
	AlertDialog licenseDialog;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);		
		prefs = getSharedPreferences(AppConfig.PREF_FILE, MODE_PRIVATE);
		new InstallDatabaseTask(this).execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The license dialog is closed whenever the screen is paused.
		if (licenseDialog != null && licenseDialog.isShowing()){
			licenseDialog.dismiss();
		}
	}
	
	/**
	 * In debug builds this is always false, so the license is asked on every launch.
	 */
	protected boolean isLicenseAccepted() {
		return !DebugFlags.enabled && prefs.getBoolean(AppConfig.HAS_USER_ACCEPTED_LICENSE, false);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);		
		// The delayed check runs on the main thread through this activity's handler, after 2000
		// ms.
		handler.postDelayed(new LicenseCheckRunnable(this), 2000l);
	}

	/**
	 * Finishing removes the splash from the back stack, so back from the main screen does not
	 * return here.
	 */
	final void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
