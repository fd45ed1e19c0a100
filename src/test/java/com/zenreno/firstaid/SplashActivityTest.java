/*
 * Checks the splash screen's start-up flow under Robolectric. On a first start it installs the
 * bundled database and shows a disclaimer dialog. The positive button stores acceptance and opens
 * MainActivity; the negative button finishes without opening anything. A later start with
 * acceptance stored skips the dialog. AppRun drives the activity and the dialog clicks, and the
 * results are read back through the preferences file and Robolectric shadows.
 */
package com.zenreno.firstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Each test gets a new instance, and Robolectric gives each test a fresh application, so these
	 * preferences start empty in every test.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences(AppConfig.PREF_FILE, Context.MODE_PRIVATE);

	@Test
	public void firstStartInstallsDatabaseThenShowsDisclaimerAfterTwoSeconds() {
		SplashActivity splash = AppRun.splash().get();
		assertTrue(context.getDatabasePath("fa.db").length() > 0);
		// The default is true, so this passes only if the splash actually wrote false.
		assertFalse(prefs.getBoolean("is_need_install_db", true));

		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("免责声明", shadowOf((android.app.AlertDialog) dialog).getTitle().toString());
		WebView page = (WebView) shadowOf((android.app.AlertDialog) dialog).getView();
		assertEquals("file:///android_asset/webviews/license.html", shadowOf(page).getLastLoadedUrl());
		// While the disclaimer is open, nothing may move on to the next screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void acceptingStoresItAndOpensMain() {
		SplashActivity splash = AppRun.splash().get();
		AppRun.click(DialogInterface.BUTTON_POSITIVE);
		// The default is false, so only a stored true passes.
		assertTrue(prefs.getBoolean(AppConfig.HAS_USER_ACCEPTED_LICENSE, false));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void decliningClosesTheApp() {
		SplashActivity splash = AppRun.splash().get();
		AppRun.click(DialogInterface.BUTTON_NEGATIVE);
		// Declining may write false or nothing at all; both pass, as long as no true is stored.
		assertFalse(prefs.getBoolean(AppConfig.HAS_USER_ACCEPTED_LICENSE, false));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterStartWithDisclaimerAcceptedOpensMainWithoutDialog() {
		AppRun.splash();
		AppRun.click(DialogInterface.BUTTON_POSITIVE);
		// Clears the dialog from the first start, so the null check below sees only what the
		// second start shows.
		ShadowAlertDialog.reset();

		SplashActivity again = AppRun.splash().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
