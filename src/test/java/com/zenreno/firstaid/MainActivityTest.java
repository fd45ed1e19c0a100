/*
 * Checks MainActivity after the disclaimer is accepted through AppRun: the four tabs and their
 * fragments, list rows and their icons, the news list's limits and opening an item, closing the
 * screen while a request is held, and a configuration change. Test data go into fa.db through
 * DaoMaster before MainActivity starts. ServersTest.held stalls the server when a test needs a
 * request to be still in flight.
 */
package com.zenreno.firstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zenreno.firstaid.dao.DaoMaster;
import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.ui.InfoFragment;
import com.zenreno.firstaid.ui.LearnFragment;
import com.zenreno.firstaid.ui.MoreFragment;
import com.zenreno.firstaid.ui.TestFragment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.res.android.NativeObjRegistry;
import org.robolectric.res.android.Registries;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachTabPutsItsFragmentInTheContainerAndItsTitleInTheNavBar() {
		MainActivity main = AppRun.main();
		GridView tabs = AppRun.views(main.findViewById(R.id.tabbar), GridView.class).get(0);
		String[] titles = {"资讯", "急救", "自测", "更多"};
		Class<?>[] fragments = {InfoFragment.class, LearnFragment.class, TestFragment.class, MoreFragment.class};
		assertEquals(4, tabs.getAdapter().getCount());
		// Walks the tabs from last to first, so tab 0 is checked after a switch away from it and
		// not only as the starting state.
		for (int i = 3; i >= 0; i--) {
			// The tab cell's title is read from a fresh adapter view before the tap.
			assertEquals(titles[i], AppRun.text(tabs.getAdapter().getView(i, null, tabs), R.id.tab_title));
			tabs.performItemClick(null, i, i);
			AppRun.idle(0);
			// The fragment in the container must be the one this tap put there.
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			assertEquals(fragments[i], shown.getClass());
			assertEquals(titles[i], AppRun.navTitle(main));
		}
	}

	@Test
	public void boundRowsShowTheirIconAndCloseItsAsset() throws Exception {
		MainActivity main = AppRun.main();
		AppRun.views(main.findViewById(R.id.tabbar), GridView.class).get(0).performItemClick(null, 1, 1);
		AppRun.idle(0);
		ListView list = (ListView) main.findViewById(android.R.id.list);
		// Robolectric keeps each opened asset in this registry until its stream is closed.
		Field registered = NativeObjRegistry.class.getDeclaredField("nativeObjToIdMap");
		registered.setAccessible(true);
		// The private map is read by reflection.
		Map<?, ?> openAssets = (Map<?, ?>) registered.get(Registries.NATIVE_ASSET_REGISTRY);
		int before = openAssets.size();
		View row = list.getAdapter().getView(0, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
		// A row whose icon stream stayed open would leave one more entry in the registry.
		assertEquals(before, openAssets.size());
	}

	@Test
	public void newsListsNewestThirtyWithLongTitlesCutAndOpensTheTappedItem() {
		// The items below are inserted while the disclaimer is showing, before MainActivity exists
		// and queries the news.
		SplashActivity splash = AppRun.splash().get();
		android.database.sqlite.SQLiteDatabase db = org.robolectric.RuntimeEnvironment.getApplication()
				.openOrCreateDatabase("fa.db", 0, null);
		// 35 info items with ItemIds 100 to 134; the last field cycles through nine values by id %
		// 9.
		for (long id = 100; id < 135; id++) {
			FAItem item = new FAItem(null, id, "info", "新闻" + id, "内容" + id, "来源", null, null, "2026-08-0" + (id % 9 + 1));
			new DaoMaster(db).newSession().getItemDao().insert(item);
		}
		new DaoMaster(db).newSession().getItemDao().insert(
				new FAItem(null, 135L, "info", repeat("长", 60), "全文", "来源", null, null, "2026-09-01"));
		db.close();
		AppRun.click(android.content.DialogInterface.BUTTON_POSITIVE);
		MainActivity main = AppRun.next(splash, MainActivity.class);

		ListView list = (ListView) main.findViewById(android.R.id.list);
		ListAdapter rows = list.getAdapter();
		// Only 30 rows though more info items are stored: 135, then 134 down to 106.
		assertEquals(30, rows.getCount());
		assertEquals(135L, (long) ((FAItem) rows.getItem(0)).getItemId());
		assertEquals(106L, (long) ((FAItem) rows.getItem(29)).getItemId());
		// A 60-character title shows its first 50 characters followed by three dots; a short title
		// is shown as is.
		assertEquals(repeat("长", 50) + "...", AppRun.text(rows.getView(0, null, list), R.id.title));
		assertEquals("新闻134", AppRun.text(rows.getView(1, null, list), R.id.title));

		// Row 1 is item 134, opened in InfoActivity.
		list.performItemClick(rows.getView(1, null, list), 1, 1);
		InfoActivity info = AppRun.next(main, InfoActivity.class);
		assertEquals("新闻134", AppRun.text(info.getWindow().getDecorView(), R.id.title));
		assertEquals("内容134", AppRun.text(info.getWindow().getDecorView(), R.id.content));
		assertEquals("2026-08-09", AppRun.text(info.getWindow().getDecorView(), R.id.update_time));
		assertEquals("资讯", AppRun.navTitle(info));
		// Clicking this nav bar child, found by its fixed id, finishes InfoActivity.
		info.findViewById(R.id.navbar).findViewById(2000953857).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void backBeforeTheUpdateServerAnswersClosesTheScreenWithoutACrash() throws Exception {
		// Built but not yet created, so the executor and the held server are in place before its
		// tasks start.
		ActivityController<MainActivity> main = AppRun.accepted();
		Throwable[] crash = {null};
		// One worker, as a device's serial AsyncTask executor has.
		ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
			Thread thread = new Thread(task);
			// Records any uncaught exception from a worker task so the test can assert there was
			// none.
			thread.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
			return thread;
		});
		ShadowPausedAsyncTask.overrideExecutor(worker);
		// Holds version.txt; the news task waits behind the update check until the screen is gone.
		CountDownLatch closed = new CountDownLatch(1);
		// holdAfter 0 sends no bytes of any file until closed is counted down.
		HttpServer held = ServersTest.held(0, closed);
		try {
			main.setup().get().onBackPressed();
			// The screen is fully destroyed before the server is released, so the held task and
			// the one queued behind it finish after it is gone.
			main.pause().stop().destroy();
			closed.countDown();
			worker.shutdown();
			// Waits up to 15 s for both tasks; idle then runs whatever they posted to the main
			// thread.
			worker.awaitTermination(15, TimeUnit.SECONDS);
			AppRun.idle(0);
		} finally {
			held.stop(0);
		}
		assertNull(crash[0]);
		// The screen's database is closed once it is destroyed, even with tasks in flight at that
		// time.
		assertFalse(main.get().itemDao.getDatabase().isOpen());
	}

	@Test
	public void turningThePhoneKeepsTheScreenItsTabAndItsList() {
		ActivityController<MainActivity> controller = AppRun.accepted().setup();
		MainActivity main = controller.get();
		AppRun.views(main.findViewById(R.id.tabbar), GridView.class).get(0).performItemClick(null, 1, 1);
		AppRun.idle(0);
		ListAdapter rows = ((ListView) main.findViewById(android.R.id.list)).getAdapter();
		// Adds the landscape qualifier; configurationChange then applies it.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		AppRun.idle(0);
		// The same instance after the change means the activity handles it without being
		// recreated.
		assertSame(main, controller.get());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, main.getResources().getConfiguration().orientation);
		assertEquals("急救", AppRun.navTitle(main));
		// The learn tab and its list adapter are kept.
		assertSame(rows, ((ListView) main.findViewById(android.R.id.list)).getAdapter());
	}

	private static String repeat(String s, int n) {
		// n NUL characters each replaced by s, so repeat("长", 60) gives 60 of them.
		return new String(new char[n]).replace("\0", s);
	}
}
