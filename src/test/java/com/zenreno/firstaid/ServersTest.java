/*
 * Runs MainActivity against StubServer on port 80 serving stubs/server, or with no server at all,
 * and checks the news refresh, the version check, the update download, install and cancel. held
 * serves the same files but stalls each answer at a set byte count until a latch is released, so a
 * test can act on the main thread while a request is in flight. Download threads are joined by
 * class name, and the file is expected under download/ on mounted external storage.
 */
package com.zenreno.firstaid;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;
import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.dao.FAItemDao;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** News refresh and app update against the server replacement (stubs/server), and without it. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
	/**
	 * The release archive the server hands out; a full download must match it byte for byte.
	 */
	private static final File RELEASE = new File("stubs/server/files/firstaid-2.apk");

	/**
	 * Like Runnable but may throw, so test bodies can wait, read files and start servers.
	 */
	private interface Run {
		void run() throws Exception;
	}

	private static void withServers(Run run) throws Exception {
		// The download is expected on external storage, so it must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HttpServer servers = StubServer.start(80, new File("stubs/server"));
		try {
			run.run();
		} finally {
			servers.stop(0);
		}
	}

	private static File downloaded() {
		// Where the download lands: download/ under external storage, with the release's file
		// name.
		return new File(Environment.getExternalStorageDirectory(), "download/" + RELEASE.getName());
	}

	private static void awaitDownload() throws InterruptedException {
		// Joins each live thread whose class is named DownloadThread, up to 10 s each, then runs
		// what it posted to the main looper.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("DownloadThread")) thread.join(10000);
		}
		AppRun.idle(0);
	}

	private static long infoCount(MainActivity main) {
		return main.itemDao.queryBuilder().where(FAItemDao.Properties.Catalog.eq("info")).count();
	}

	@Test
	public void refreshStoresOnlyNewerNewsAndListsThem() throws Exception {
		withServers(() -> {
			MainActivity main = AppRun.main();
			ListAdapter rows = ((ListView) main.findViewById(android.R.id.list)).getAdapter();
			// With the server up, the list shows 8 news items, id 8 first.
			assertEquals(8, rows.getCount());
			assertEquals(8L, (long) ((FAItem) rows.getItem(0)).getItemId());
			assertEquals("AED 已覆盖全市地铁站", ((FAItem) rows.getItem(0)).getTitle());
			assertEquals(8, infoCount(main));

			new LatestNewsTask(main).execute();
			AppRun.idle(0);
			// A second refresh over the same server answer adds nothing, so the count stays 8.
			assertEquals(8, infoCount(main));
		});
	}

	@Test
	public void withServersDownNothingIsStoredAndTheUpdateCheckFails() {
		MainActivity main = AppRun.main();
		// With nothing on port 80, only the 5 items already stored are shown and the update check
		// ends in a toast.
		assertEquals(5, infoCount(main));
		assertEquals(5, ((ListView) main.findViewById(android.R.id.list)).getAdapter().getCount());
		assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionPromptsAndUpdateDownloadsWithProgress() throws Exception {
		withServers(() -> {
			MainActivity main = AppRun.main();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("软件更新", shadowOf(prompt).getTitle().toString());
			// Declining the prompt downloads nothing.
			AppRun.click(BUTTON_NEGATIVE);
			assertFalse(prompt.isShowing());
			assertFalse(downloaded().exists());

			// A new check brings a fresh prompt, which is then accepted.
			main.initUpdateManager(main);
			AppRun.idle(0);
			AppRun.click(BUTTON_POSITIVE);
			AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("正在更新", shadowOf(progress).getTitle().toString());
			ProgressBar bar = (ProgressBar) progress.findViewById(R.id.appupdateprogress);
			awaitDownload();
			// The bar moved, the file is complete and the progress dialog has closed.
			assertTrue(bar.getProgress() > 0);
			assertArrayEquals(Files.readAllBytes(RELEASE.toPath()), Files.readAllBytes(downloaded().toPath()));
			assertFalse(progress.isShowing());
		});
	}

	/** Serves stubs/server/files, but holds each answer after its first {@code holdAfter} bytes until released. */
	static HttpServer held(int holdAfter, CountDownLatch release) throws IOException {
		// Binds the same port as StubServer, so the two can't run at once.
		HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		held.createContext("/", exchange -> {
			File file = new File("stubs/server/files" + exchange.getRequestURI().getPath());
			// A missing file gets 404 with -1 as the length, which tells the server no body
			// follows.
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				// Sends at most holdAfter bytes first: for a 5000-byte file and holdAfter 1024,
				// 1024 bytes now and 3976 after the release; with 0 nothing goes out first.
				int first = Math.min(body.length, holdAfter);
				out.write(body, 0, first);
				out.flush();
				// Waits only when bytes remain; after 10 s the exchange fails instead of hanging
				// the test.
				if (body.length > first && !release.await(10, TimeUnit.SECONDS)) throw new IOException("not released");
				out.write(body, first, body.length - first);
			} catch (InterruptedException e) {
				// Wrapped because the handler may only throw IOException.
				throw new IOException(e);
			}
		});
		held.start();
		return held;
	}

	@Test
	public void updateCheckLeavesTheMainThreadFreeUntilTheServerAnswers() throws Exception {
		MainActivity main = AppRun.main();
		CountDownLatch mainWentOn = new CountDownLatch(1);
		ExecutorService worker = Executors.newSingleThreadExecutor();
		// One worker thread runs the update check away from the main thread.
		ShadowPausedAsyncTask.overrideExecutor(worker);
		HttpServer held = held(0, mainWentOn);
		try {
			// The server still holds version.txt, so reaching the countdown on this thread shows
			// the call returned without waiting for the answer.
			main.initUpdateManager(main);
			mainWentOn.countDown();
			worker.shutdown();
			worker.awaitTermination(15, TimeUnit.SECONDS);
			AppRun.idle(0);
			// The prompt appears only once the worker has finished and its result has run on the
			// looper.
			assertEquals("软件更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		} finally {
			held.stop(0);
		}
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		// Holds the release after its first KB until 取消 is tapped.
		CountDownLatch tapped = new CountDownLatch(1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HttpServer held = held(1024, tapped);
		try {
			MainActivity main = AppRun.main();
			// Package and signatures match the app, so only the cancel can keep the install from
			// starting.
			signArchive(main, main.getPackageName(), "0a0b", "0a0b");
			// Accepts the prompt, then cancels the progress dialog while the download waits after
			// 1024 bytes.
			AppRun.click(BUTTON_POSITIVE);
			AppRun.click(BUTTON_NEGATIVE);
			tapped.countDown();
			awaitDownload();
			// The partial file is shorter than the release, and no install intent was started.
			assertTrue(downloaded().length() < RELEASE.length());
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			held.stop(0);
		}
	}

	/** Robolectric can't read an archive's signatures: the host's answers are given here. */
	private static void signArchive(MainActivity main, String archivePackage, String archiveSignature, String appSignature) {
		PackageManager pm = main.getPackageManager();
		// Sets the installed app's signatures in its shadow package info.
		shadowOf(pm).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[] {new Signature(appSignature)};
		PackageInfo archive = new PackageInfo();
		archive.packageName = archivePackage;
		archive.signatures = new Signature[] {new Signature(archiveSignature)};
		// Registers archive info for the exact download path, so a lookup of that path gets these
		// values.
		shadowOf(pm).setPackageArchiveInfo(downloaded().getPath(), archive);
	}

	@Test
	public void finishedDownloadInstallsOnlyThisPackageSignedLikeTheApp() throws Exception {
		withServers(() -> {
			MainActivity main = AppRun.main();
			// Same package and signature, same package with another signature, another package
			// with the same signature; only the first may install.
			String[][] cases = {{main.getPackageName(), "0a0b"}, {main.getPackageName(), "0c0d"}, {"com.other.app", "0a0b"}};
			for (String[] archive : cases) {
				signArchive(main, archive[0], archive[1], "0a0b");
				AppRun.click(BUTTON_POSITIVE);
				awaitDownload();
				Intent install = shadowOf(main).getNextStartedActivity();
				if (archive == cases[0]) {
					assertEquals(Intent.ACTION_VIEW, install.getAction());
					assertEquals("application/vnd.android.package-archive", install.getType());
					assertEquals("file://" + downloaded().getPath(), install.getDataString());
				} else {
					assertNull(install);
				}
				// A new check gives the next case a fresh prompt to accept.
				main.initUpdateManager(main);
				AppRun.idle(0);
			}
		});
	}

	@Test
	public void versionNotAboveTheInstalledOneIsUpToDate() throws Exception {
		withServers(() -> {
			MainActivity main = AppRun.main();
			// Installed versionCode 2 is not below what the server offers, so there is no prompt,
			// only the up-to-date toast.
			shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
			main.initUpdateManager(main);
			AppRun.idle(0);
			assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		});
	}
}
