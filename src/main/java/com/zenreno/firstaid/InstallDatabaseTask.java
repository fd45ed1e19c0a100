/*
 * Copies the bundled database into place on a background thread on first run. Once a copy
 * succeeds, it marks the database as installed in the splash screen's preferences. In debug builds
 * the existing database is deleted and copied again on every run.
 */
package com.zenreno.firstaid;

import android.os.AsyncTask;

import com.zenreno.firstaid.debug.DebugFlags;
import com.zenreno.net.DatabaseInstaller;

class InstallDatabaseTask extends AsyncTask<String, Void, Boolean> {
	
	final SplashActivity splash;
	
	InstallDatabaseTask(SplashActivity splash){
		this.splash = splash;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		// The flag defaults to true, so a fresh install copies the database.
		boolean needInstall = splash.prefs.getBoolean("is_need_install_db", true);
		if (DebugFlags.enabled)
			splash.getApplicationContext().deleteDatabase("fa.db");
		
		if (needInstall || DebugFlags.enabled){
			
			if (DebugFlags.enabled)
				splash.log.info("InstallDatabaseTask...need? {}", needInstall);
			return DatabaseInstaller.install(splash.getApplicationContext());
		}else{
			// Returning false means nothing was copied, so the flag stays as it is.
			return false;
		}
		
	}
	
	@Override
	protected void onPostExecute(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (isSuccess){
			if (DebugFlags.enabled)
				splash.log.info("InstallDatabaseTask...done? {}", isSuccess);
			// Only a successful copy clears the flag, so a failed copy is tried again on the next
			// launch.
			splash.prefs.edit().putBoolean("is_need_install_db", false).commit();
		}				
	}
}
