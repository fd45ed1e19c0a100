/*
 * Checks three custom views built directly on the application context. The nav bar must route
 * clicks to the matching listener method. The web view's alert listener must decide whether a page
 * alert is cancelled. The video view must size itself from the screen width.
 */
package com.zenreno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.JsResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiLibraryTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void navBarButtonsReachTheirListenerMethods() {
		final List<String> calls = new ArrayList<>();
		ANavBar bar = new ANavBar(context);
		bar.setOnNavButtonClickedListener(new NavBarListener() {
			public void onBackClicked() { calls.add("back"); }
			public void onLeftClicked() { calls.add("left"); }
			public void onRightClicked() { calls.add("right"); }
		});
		bar.showBackButton();
		bar.setLeftButton("左");
		bar.setRightButton("右");
		// Each id is clicked once, in array order, and the assertion below expects the listener
		// calls in that same order.
		for (int id : new int[] {2000953857, 2000953858, 2000953859}) {
			bar.findViewById(id).performClick();
		}
		assertEquals(List.of("back", "left", "right"), calls);
	}

	@Test
	public void alertListenerReturningTrueCancelsThePageAlert() {
		AWebView web = new AWebView(context);
		// The listener returns true only for the message "quiet", so one alert is swallowed and
		// the other is passed on.
		web.setOnAlertListener((url, message) -> message.equals("quiet"));
		JsResult quiet = new JsResult(null);
		JsResult loud = new JsResult(null);
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "file:///a.html", "quiet", quiet));
		assertTrue(shadowOf(quiet).wasCancelled());
		assertFalse(shadowOf(web).getWebChromeClient().onJsAlert(web, "file:///a.html", "loud", loud));
		assertFalse(shadowOf(loud).wasCancelled());
	}

	@Test
	public void videoViewMeasuresFourToThreeFromScreenWidth() {
		AVideoView video = new AVideoView(context);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		video.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Width is the screen width times about 4/3, truncated by the cast: 320 gives 426.66…,
		// stored as 426. Height equals the screen width.
		assertEquals((int) (width * 1.3333333f), video.getMeasuredWidth());
		assertEquals(width, video.getMeasuredHeight());
	}
}
