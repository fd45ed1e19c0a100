/*
 * Copies the "fa.db" asset over the app's database file of the same name and reports whether the
 * copy finished. FileUtils.openOutputStream creates any missing parent folders of the target. Any
 * IOException is logged and gives false, and both streams are closed quietly in either case.
 */
package com.zenreno.net;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public abstract class DatabaseInstaller {
	private static Logger log = LoggerFactory.getLogger(DatabaseInstaller.class);	
	
	public static boolean install(Context context){
		AssetManager assetManager = context.getAssets();		
		boolean isSuccess = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open("fa.db");
			out = FileUtils.openOutputStream(context.getDatabasePath("fa.db"));
			IOUtils.copy(in, out);
			isSuccess = true;
		} catch (IOException e) {
			log.error(e.toString());
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
		
		return isSuccess;
	}
}
