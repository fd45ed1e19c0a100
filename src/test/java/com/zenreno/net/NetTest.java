/*
 * Checks HttpTextFetcher against the Android connectivity service and a real local HTTP server.
 * The Wi-Fi check is flipped by replacing the shadowed Wi-Fi network info. The fetch test checks
 * three cases through one echo server: a good answer, an unknown path and a stopped server.
 */
package com.zenreno.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void wifiCheckFollowsTheWifiConnection() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the state arguments change between the two setups, and availability stays true both
		// times. So the result has to follow the connection state alone.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(HttpTextFetcher.isWifiDataEnable(context));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(HttpTextFetcher.isWifiDataEnable(context));
	}

	@Test
	public void requestSendsPairsAsQueryAndGivesNullWhenItFails() throws Exception {
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/echo", exchange -> {
			// The raw query keeps the percent-encoding, so the response body is exactly what the
			// fetcher put on the wire.
			byte[] query = exchange.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, query.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(query);
			}
		});
		echo.start();
		String base = "http://localhost:" + echo.getAddress().getPort();
		try {
			// The pairs must come back in the given order, joined by "&", with the non-ASCII value
			// percent-encoded as UTF-8 bytes.
			assertEquals("q=%E6%80%A5%E6%95%91&page=2", HttpTextFetcher.fetch(context, base + "/echo",
					new BasicNameValuePair("q", "急救"), new BasicNameValuePair("page", "2")));
			// No context matches "/missing", so the server answers 404, and fetch must turn that
			// into null.
			assertNull(HttpTextFetcher.fetch(context, base + "/missing"));
		} finally {
			echo.stop(0);
		}
		// The server is stopped by now, so the connection fails and fetch must again give null
		// rather than throw.
		assertNull(HttpTextFetcher.fetch(context, base + "/echo"));
	}
}
