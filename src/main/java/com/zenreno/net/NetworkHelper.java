/*
 * Reports through the system connectivity service whether the Wi-Fi network is connected.
 */
package com.zenreno.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetworkHelper {
	private static String TAG = "NetWorkHelper";
	public static Uri carriersUri = Uri.parse("content://telephony/carriers");

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// isConnectedOrConnecting also counts a Wi-Fi connection that is still being set up as
		// connected.
		return wifiNetworkInfo.isConnectedOrConnecting();
	}
}
