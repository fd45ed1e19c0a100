/*
 * Static helpers. fetch passes the context, URL and name-value pairs to HttpRequester.request and
 * returns its text. isWifiDataEnable reports Wi-Fi connectivity and treats any exception as not
 * connected, logging it.
 */
package com.zenreno.net;

import android.content.Context;
import android.util.Log;

import org.apache.http.NameValuePair;

public class HttpTextFetcher {		
	public static String fetch(Context context, String urlString, NameValuePair ...nameValuePair){			
		return HttpRequester.request( context, urlString, nameValuePair);
	}
	
	public static boolean isWifiDataEnable(Context context) {
		boolean connected = false;
		try {
			connected = NetworkHelper.isWifiConnected(context);
		} catch (Exception e) {
			Log.e("HttpTextFetcher.isWifiDataEnable()", e.getMessage());
			e.printStackTrace();
		}
		return connected;
	}
}
