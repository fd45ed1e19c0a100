package com.zenreno.firstaid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as a user does: the launcher activity, 2 s of splash, then the disclaimer. */
final class AppRun {

	static ActivityController<SplashActivity> splash() {
		// AsyncTasks run inline on the calling thread, so tasks started during setup are done
		// before this returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.zenreno.firstaid", SplashActivity.class.getName());
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
		// Moves the looper clock 2000 ms past the splash delay so the disclaimer dialog is up.
		idle(2000);
		return splash;
	}

	/** Accepts the disclaimer; the MainActivity that the splash started, not yet created. */
	static ActivityController<MainActivity> accepted() {
		SplashActivity splash = splash().get();
		click(DialogInterface.BUTTON_POSITIVE);
		// Not created yet, so callers can swap the AsyncTask executor before onCreate starts
		// tasks.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity());
	}

	/** Accepts the disclaimer and builds the MainActivity that the splash started. */
	static MainActivity main() {
		MainActivity main = accepted().setup().get();
		idle(0);
		return main;
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		T next = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
		idle(0);
		return next;
	}

	static void idle(long millis) {
		// Moves the paused main looper's clock by millis and runs what falls due. With 0, only
		// tasks already due run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Runs the work the click handler posted.
		idle(0);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The title that ANavBar shows (its title view id). */
	static String navTitle(Activity activity) {
		return text(activity.findViewById(R.id.navbar), 2000953860);
	}

	/** Every view of that type in the tree under root, in layout order. */
	static <T> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) found.add(type.cast(root));
		// A matching WebView is returned itself, but its children are never searched.
		if (root instanceof ViewGroup && !(root instanceof WebView)) {
			// Preorder, depth-first: a parent comes before its children.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}
}
