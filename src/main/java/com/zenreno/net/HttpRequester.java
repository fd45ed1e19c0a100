package com.zenreno.net;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HttpRequester {
	private static Logger log = LoggerFactory.getLogger(HttpRequester.class);

	/**
	 * GETs the url with the pairs as its query. Returns the body as UTF-8 text, or null when the
	 * request fails or the status is not 200.
	 */
	public static String request(Context context, String urlString, NameValuePair... nameValuePair) {
		String url = urlString;
		if (nameValuePair.length > 0) {
			url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(Arrays.asList(nameValuePair), "UTF-8");
		}
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse hr = httpClient.execute(new HttpGet(url));
			// Any other status returns null, and the body is never read.
			if (200 == hr.getStatusLine().getStatusCode()) {
				return EntityUtils.toString(hr.getEntity(), "UTF-8");
			}
		} catch (IOException e) {
			// Only IOException is caught. Other exceptions propagate after the finally block has
			// run.
			log.error(e.toString());
		} finally {
			// Each call makes its own client, so it is shut down on every path, the 200 return
			// included.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
