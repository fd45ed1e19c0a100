package com.zenreno.firstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.zenreno.firstaid.dao.DaoMaster;
import com.zenreno.firstaid.dao.FAItemDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
	private static final String PAGES = "file:///android_asset/webviews/";

	/** Opens row {@code row} of tab {@code tab} from the main screen. */
	private static BrowserActivity open(int tab, int row) {
		MainActivity main = AppRun.main();
		// Position doubles as id here; as MainActivityTest shows, tab 1 holds LearnFragment, 2
		// TestFragment and 3 MoreFragment.
		AppRun.views(main.findViewById(R.id.tabbar), GridView.class).get(0).performItemClick(null, tab, tab);
		// Runs pending main-looper work so the tapped tab's fragment and its list are in place
		// before the row tap.
		AppRun.idle(0);
		((ListView) main.findViewById(android.R.id.list)).performItemClick(null, row, row);
		return AppRun.next(main, BrowserActivity.class);
	}

	/** Reports the page loaded, as the WebView does, and returns what the page was given. */
	private static String loaded(BrowserActivity browser) {
		// Robolectric's WebView does not call its client, so the test calls onPageFinished itself;
		// the activity answers by loading a javascript: URL, which getLastLoadedUrl then returns.
		shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, shadowOf(browser.webView).getLastLoadedUrl());
		return shadowOf(browser.webView).getLastLoadedUrl();
	}

	private static void tapLink(BrowserActivity browser, String path) {
		// Goes through the same client call a tapped link in the page would reach.
		shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, "firstaid://app/" + path);
	}

	private static String content(long itemId) {
		// Opens the fa.db file the app uses and reads the content column of the item with that
		// ItemId; unique expects exactly one such row.
		FAItemDao dao = new DaoMaster(RuntimeEnvironment.getApplication().openOrCreateDatabase("fa.db", 0, null)).newSession().getItemDao();
		return dao.queryBuilder().where(FAItemDao.Properties.ItemId.eq(itemId)).unique().getContent();
	}

	@Test
	public void learnRowLoadsItsContentOncePageHasLoaded() {
		BrowserActivity browser = open(1, 0);
		assertEquals(PAGES + "LearnItem.html", shadowOf(browser.webView).getLastLoadedUrl());
		assertEquals("心肺复苏", AppRun.navTitle(browser));
		// Row 0 of the learn tab maps to item 101, whose content is passed as is into loadData.
		assertEquals("javascript:loadData(" + content(101) + ");", loaded(browser));
	}

	@Test
	public void answeringMovesThroughQuestionsAndEndsWithWrongIndexes() {
		BrowserActivity browser = open(2, 0);
		assertEquals(PAGES + "TestItem.html", shadowOf(browser.webView).getLastLoadedUrl());
		String call = "javascript:challenge(" + content(201) + ",";
		// challenge gets the item content, the current question index starting at 0, and "high";
		// each answer triggers a reload rather than a new page URL.
		assertEquals(call + "0,\"high\");", loaded(browser));
		tapLink(browser, "question/0/true");
		assertEquals(call + "1,\"high\");", loaded(browser));
		tapLink(browser, "question/1/false");
		assertEquals(call + "2,\"high\");", loaded(browser));
		tapLink(browser, "question/2/false");
		// After the third answer the index turns into the array of wrongly answered questions:
		// answers 1 and 2 were false, so [1,2].
		assertEquals(call + "[1,2],\"high\");", loaded(browser));
		// One reload per answer, three in all.
		assertEquals(3, shadowOf(browser.webView).getReloadInvocations());

		browser = open(2, 1);
		loaded(browser);
		for (int i = 0; i < 3; i++) {
			tapLink(browser, "question/" + i + "/true");
		}
		// All three answered true leaves the array empty.
		assertEquals("javascript:challenge(" + content(202) + ",[],\"high\");", loaded(browser));
	}

	@Test
	public void moreRowZeroOpensAboutAndOtherRowsTheirContent() {
		BrowserActivity about = open(3, 0);
		// Row 0 of the more tab loads About.html, and no script is run into it after the load.
		assertEquals(PAGES + "About.html", loaded(about));
		BrowserActivity info = open(3, 1);
		assertEquals(PAGES + "InfoItem.html", shadowOf(info.webView).getLastLoadedUrl());
		// Later rows of the more tab use InfoItem.html; row 1 holds item 302.
		assertEquals("javascript:loadData(" + content(302) + ");", loaded(info));
	}

	@Test
	public void videoLinkPlaysTheBundledVideoUntilItEndsOrBackIsPressed() {
		BrowserActivity browser = open(1, 0);
		tapLink(browser, "video/cpr-demo.mp4");
		VideoActivity video = AppRun.next(browser, VideoActivity.class);
		assertNotEquals(0, R.raw.cpr_demo);
		// The link's file name cpr-demo.mp4 resolves to the raw resource cpr_demo under the app's
		// android.resource URI.
		assertEquals("android.resource://com.zenreno.firstaid/" + R.raw.cpr_demo, shadowOf(video.videoView).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video.videoView).getCurrentVideoState());
		// Reaching the end of the video finishes the activity.
		shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());

		tapLink(browser, "video/cpr-demo.mp4");
		video = AppRun.next(browser, VideoActivity.class);
		// Back stops playback before finishing.
		video.onBackPressed();
		assertEquals(ShadowVideoView.STOP, shadowOf(video.videoView).getCurrentVideoState());
		assertTrue(video.isFinishing());
	}

	@Test
	public void callLinkDialsAndInternalLinkLoadsThatItemIntoTheSamePage() {
		BrowserActivity browser = open(1, 0);
		tapLink(browser, "call/120");
		// call/120 starts ACTION_CALL with a tel: URI carrying the number from the path.
		Intent call = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:120", call.getDataString());

		loaded(browser);
		// internal/102 keeps this activity: the same page file is loaded, the nav title changes,
		// and item 102's content is run in after the next load.
		tapLink(browser, "internal/102");
		assertEquals(PAGES + "LearnItem.html", shadowOf(browser.webView).getLastLoadedUrl());
		assertEquals("止血与包扎", AppRun.navTitle(browser));
		assertEquals("javascript:loadData(" + content(102) + ");", loaded(browser));
	}
}
