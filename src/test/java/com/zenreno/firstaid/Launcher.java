/*
 * Keeps its own back stack of ActivityController objects, since activities built with Robolectric
 * move through their lifecycle only when their controller is called. open pauses the top and sets
 * up the started one; settle runs the looper clock, follows started and finished activities and
 * fakes page loads. tap finds what to press on the top screen, and print dumps it. Page-load state
 * is kept per WebView in three maps, and everything runs on the test thread.
 */
package com.zenreno.firstaid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/**
 * Runs the app in Robolectric as a device does, from its launcher activity, and plays the taps
 * given in -Dtaps (comma separated): a word taps the dialog button, tab, list row or button with
 * that text; "back" presses back; "link:URL" taps a link in the shown page. Prints the screen after
 * the start and after each tap. It starts the server replacement (stubs/server) first.
 * Run: mvn test -Dtest=Launcher -Dtaps=同意,急救
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	/**
	 * Back stack, top last; each entry has been through setup.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Last real page URL per WebView, so a reload reports that page and not a javascript: URL
	 * loaded after it.
	 */
	private final Map<WebView, String> pages = new HashMap<>();
	/**
	 * Last URL seen per WebView, any scheme, so the same URL is not reported twice.
	 */
	private final Map<WebView, String> lastUrls = new HashMap<>();
	/**
	 * Reload count last seen per WebView; a rise means the page was reloaded and must be reported
	 * again.
	 */
	private final Map<WebView, Integer> reloads = new HashMap<>();

	@Test
	public void run() throws Exception {
		// Code that checks the storage state sees it mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HttpServer servers = null;
		try {
			// Binds port 80; if that fails the run goes on without the server.
			servers = StubServer.start(80, new File("stubs/server"));
		} catch (IOException e) {
			System.out.println("!! server replacement not started (" + e + ")");
		}
		try {
			start();
		} finally {
			// Stopped at once when the run ends, even after an exception.
			if (servers != null) servers.stop(0);
		}
	}

	private void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolves the launcher activity from the package's manifest instead of naming it; the
		// first match is used.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		open(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
		settle();
		print("start");
		// An absent -Dtaps gives one empty string, which is skipped.
		for (String tap : System.getProperty("taps", "").split(",")) {
			// An empty stack means the app has closed, so later taps are skipped without settling
			// or printing.
			if (tap.isEmpty() || stack.isEmpty()) continue;
			if (!tap(tap.trim())) System.out.println("!! nothing to tap for: " + tap);
			settle();
			print("tap " + tap);
		}
	}

	private void open(Intent intent) throws ClassNotFoundException {
		// The previous top is paused before the new one is set up, as on a device.
		if (!stack.isEmpty()) top().pause();
		// Only intents with an explicit component reach here: the launch intent and in-package
		// starts from settle.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	/** Runs the main looper with its clock, follows started and finished activities, reports page loads. */
	private void settle() throws Exception {
		// At most 40 rounds of 100 ms looper time, about 4 s, enough for delayed posts such as the
		// 2 s splash; the 25 ms real sleep gives background threads time to post results.
		for (int round = 0; round < 40 && !stack.isEmpty(); round++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Iterates a copy because open adds to the stack inside the loop.
			for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
				Intent started;
				while ((started = shadowOf(c.get()).getNextStartedActivity()) != null) {
					// Only activities of this app are opened; any other started intent is printed.
					if (started.getComponent() != null && started.getComponent().getPackageName().equals(c.get().getPackageName())) {
						open(started);
					} else {
						System.out.println("-> started " + started);
					}
				}
			}
			// A finishing top is paused before stop and destroy, and the one beneath it is
			// resumed, as back navigation does.
			for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
				if (c.get().isFinishing()) {
					boolean wasTop = c == top();
					stack.remove(c);
					if (wasTop) c.pause();
					c.stop().destroy();
					if (wasTop && !stack.isEmpty()) top().resume();
				}
			}
			// Only the top window's WebViews get page-load reports.
			if (!stack.isEmpty()) reportPageLoads(top().get().getWindow().getDecorView());
		}
	}

	private void reportPageLoads(View root) {
		for (WebView web : AppRun.views(root, WebView.class)) {
			String url = shadowOf(web).getLastLoadedUrl();
			int reloaded = shadowOf(web).getReloadInvocations();
			// A javascript: URL is a call into the shown page, not a new page.
			boolean newPage = url != null && !url.startsWith("javascript:") && !url.equals(lastUrls.get(web));
			if (newPage) pages.put(web, url);
			// onPageFinished gets the stored page URL even on a reload, since the last loaded URL
			// may be a javascript: call.
			if (newPage || reloaded != reloads.getOrDefault(web, 0)) {
				reloads.put(web, reloaded);
				shadowOf(web).getWebViewClient().onPageFinished(web, pages.get(web));
			}
			// Read again after the report, because onPageFinished may have loaded a javascript:
			// URL; next round that URL does not count as a new page.
			lastUrls.put(web, shadowOf(web).getLastLoadedUrl());
		}
	}

	private boolean tap(String tap) {
		Activity activity = top().get();
		if (tap.equals("back")) {
			activity.onBackPressed();
			return true;
		}
		if (tap.startsWith("link:")) {
			// Links go to the first WebView of the top window.
			WebView web = AppRun.views(activity.getWindow().getDecorView(), WebView.class).get(0);
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap.substring(5));
			return true;
		}
		// Dialog buttons are matched first, so a word shared with a row or button behind the
		// dialog taps the dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && tap.equals(button.getText().toString())) return button.performClick();
			}
		}
		View root = activity.getWindow().getDecorView();
		for (AdapterView<?> list : AppRun.views(root, AdapterView.class)) {
			// Each row is built afresh from the adapter with no recycled view, so rows off screen
			// are found too; their texts are matched whether shown or not, since a fresh row is
			// not attached.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				// Counts as tapped even when no item click listener is set and performItemClick
				// returns false.
				if (texts(row, false).contains(tap)) return list.performItemClick(row, i, list.getAdapter().getItemId(i)) || true;
			}
		}
		for (Button button : AppRun.views(root, Button.class)) {
			// Only buttons that are shown, so a hidden one with the same text is passed over.
			if (button.isShown() && tap.equals(button.getText().toString())) return button.performClick();
		}
		return false;
	}

	private void print(String step) {
		System.out.println("==== after " + step);
		if (stack.isEmpty()) {
			System.out.println("app closed");
			return;
		}
		Activity activity = top().get();
		System.out.println("activity: " + activity.getClass().getSimpleName());
		View navBar = activity.findViewById(R.id.navbar);
		// Uses the same fixed title view id as AppRun.navTitle.
		TextView title = navBar == null ? null : (TextView) navBar.findViewById(2000953860);
		if (title != null) System.out.println("nav bar: " + title.getText());
		System.out.println("texts: " + texts(activity.getWindow().getDecorView(), true));
		for (WebView web : AppRun.views(activity.getWindow().getDecorView(), WebView.class)) {
			System.out.println("page: " + shadowOf(web).getLastLoadedUrl());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
			View content = dialog.getWindow().getDecorView();
			for (WebView web : AppRun.views(content, WebView.class)) System.out.println("dialog page: " + shadowOf(web).getLastLoadedUrl());
			for (ProgressBar bar : AppRun.views(content, ProgressBar.class)) System.out.println("dialog progress: " + bar.getProgress());
			System.out.println("dialog texts: " + texts(content, true));
		}
		// The latest toast of the whole run, so the same toast may be printed again after later
		// taps.
		if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static List<String> texts(View root, boolean shownOnly) {
		List<String> texts = new ArrayList<>();
		for (TextView view : AppRun.views(root, TextView.class)) {
			// Empty texts are left out; with shownOnly false, hidden views count too.
			if ((view.isShown() || !shownOnly) && view.getText().length() > 0) texts.add(view.getText().toString());
		}
		return texts;
	}
}
