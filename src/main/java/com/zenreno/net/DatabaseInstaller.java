package com.zenreno.net;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import thirdparty.logging.AppLogger;
import thirdparty.logging.AppLoggerFactory;
import thirdparty.shared.common.io.FileStreams;
import thirdparty.shared.common.io.Utils;

public abstract class DatabaseInstaller {
	private static AppLogger log = AppLoggerFactory.getLogger(DatabaseInstaller.class);	
	
	public static boolean install(Context context){
		AssetManager assetManager = context.getAssets();		
		boolean isSuccess = false;
		try {
			InputStream in = assetManager.open("fa.db");					
			Utils.copyInputStreamToFile(in, FileStreams.openOutputStream(context.getDatabasePath("fa.db")));			 
			isSuccess = true;
		} catch (IOException e) {
			log.error(e.toString());
		}
		
		return isSuccess;
	}
}
