/*
 * Shows a page in a web view and handles its link clicks: path-based links play a video, dial a
 * number, load a stored item from the local database, or step through a quiz.
 * BrowserPageLoadListener reads the handler name and page content fields after each page load.
 * onLinkClicked changes them before a load or reload, which decides which script function runs and
 * with what data. During a quiz, currentQuestionId holds either the next question index or, after
 * the last question, a JSON array of wrongly answered indexes. The database opened in onCreate is
 * closed in onDestroy.
 */
package com.zenreno.firstaid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenreno.firstaid.dao.DaoMaster;
import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.dao.FAItemDao;
import com.zenreno.firstaid.model.BrowserItem;
import com.zenreno.ui.ANavBar;
import com.zenreno.ui.AWebView;
import com.zenreno.ui.LinkClickListener;
import com.zenreno.ui.NavBarListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowserActivity extends Activity implements NavBarListener, LinkClickListener{
	
	private Logger log = LoggerFactory.getLogger(BrowserActivity.class);
	
	AWebView webView;
	private FAItemDao itemDao;	
	String currentQuestionId;
	private String answersJson;
	private int questionCount;
	private boolean showTitle;	
	String handlerFunctionName;
	String pageContent;
	private ANavBar navBar;
	
	/**
	 * Opens the browser with the title shown and the "loadData" script handler.
	 */
	public static void start(Context context, BrowserItem browserItem){
		start(context, browserItem, true, "loadData");
	}
	
	/**
	 * The extras set here are read back in onCreate under the same keys; dataHandlerFunctionName
	 * picks which branch of BrowserPageLoadListener runs after each load.
	 */
	public static void start(Context context, BrowserItem browserItem, boolean isShowTitle, String dataHandlerFunctionName){
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra("page", browserItem);
		intent.putExtra("is_show_title", isShowTitle);
		intent.putExtra("data_handler_function_name", dataHandlerFunctionName);
		context.startActivity(intent);
	}
	
	@Override
	public void onBackClicked() {		
		log.debug("OnNavBackButtonClicked");
		finish();	
	}

	@Override
	public void onLeftClicked() {
		log.debug("OnNavLeftButtonClicked");
	}

	@Override
	public void onRightClicked() {
		log.debug("OnNavRightButtonClicked");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		// A quiz starts at question index zero.
		currentQuestionId = "0";
		BrowserItem browserItem = (BrowserItem) getIntent().getSerializableExtra("page");
		if (browserItem == null){
			log.error("No Page To Display.");
			finish();
		}
		
		// When the extra is missing, no title is shown.
		showTitle = getIntent().getBooleanExtra("is_show_title", false);
				
		navBar = (ANavBar) findViewById(R.id.navbar);
		if (showTitle)
			navBar.setTitle(browserItem.getTitle());
		navBar.setOnNavButtonClickedListener(this);
		navBar.showBackButton();
		
		webView = (AWebView) findViewById(R.id.webview);
		webView.setOnLinkClickedListener(this);
		webView.loadUrl(browserItem.getUrl());
		handlerFunctionName =getIntent().getStringExtra("data_handler_function_name");		
		pageContent = browserItem.getContent();
		// The load listener is attached only when there is both content to pass and a handler name
		// to receive it; without it no script function is called after pages load.
		if (browserItem.getContent() != null && handlerFunctionName != null){			
			webView.setOnPageLoadListener(new BrowserPageLoadListener(this));
		}
		
		// Opens the same database file that the splash screen installs; onDestroy closes it.
		itemDao = new DaoMaster(this.openOrCreateDatabase("fa.db", MODE_PRIVATE, null)).newSession().getItemDao();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		itemDao.getDatabase().close();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
		
	/**
	 * Links are dispatched on their first path segment, with the second segment as the argument; a
	 * link with fewer than two segments is left alone.
	 */
	@Override
	public boolean onLinkClicked(Uri uri) {
		List<String> segments = uri.getPathSegments();
		log.debug(segments.toString());
		if (segments.size() > 1){		
			if ("video".equals(uri.getPathSegments().get(0))){
				String videoName = uri.getPathSegments().get(1);
				if (videoName != null){
					Intent intent = new Intent(this, VideoActivity.class);
					intent.putExtra("videoFileName", videoName);
					startActivity(intent);
					log.info("will play video {}", videoName);
					return true;
				}
			}
			if ("call".equals(uri.getPathSegments().get(0))){
				String phoneNumber = uri.getPathSegments().get(1);
				// ACTION_CALL places the call directly instead of opening the dialer; the web view
				// then steps back from the clicked link.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
				startActivity(intent);
				webView.goBack();				
			}
			if ("internal".equals(uri.getPathSegments().get(0))){
				String itemId = uri.getPathSegments().get(1);
				// Only the first matching item is shown, and nothing changes when no item matches
				// the id.
				List<FAItem> items =itemDao.queryBuilder().where(FAItemDao.Properties.ItemId.eq(itemId)).list();
				if (items.size() > 0){
					FAItem item = items.get(0);
					// After this page loads, the listener pushes the new content through
					// "loadData".
					webView.loadUrl("file:///android_asset/webviews/LearnItem.html");
					handlerFunctionName ="loadData";
					pageContent = item.getContent();
					if (showTitle)
						navBar.setTitle(item.getTitle());
				}	
			}
			if ("question".equals(uri.getPathSegments().get(0))){
				// The second segment is the index of the answered question, and a third segment of
				// "false" marks a wrong answer.
				currentQuestionId = uri.getPathSegments().get(1);
				int currentId = Integer.valueOf(currentQuestionId);
				handlerFunctionName ="challenge";
				// indexes of wrongly answered questions are collected as a JSON array
				if (answersJson == null ){				
					// The first answer of a round reads the question count from the "questions"
					// array in the page content and opens the result array.
					try {
						questionCount = new JSONObject(pageContent).optJSONArray("questions").length();
						answersJson = "[";
					} catch (JSONException e) {						
						log.error(e.toString());
					}	
				}
				
				// For example, wrong answers to questions 0 and 2 of three build "[0,2," here,
				// which becomes "[0,2]" after the last question.
				if ("false".equals(uri.getPathSegments().get(2))){
					answersJson += currentId + ",";
				} 
					currentId ++;
				
				// Before the last question, the reload lets the challenge handler show the next
				// index. After it, the reload passes the closed array instead, and answersJson is
				// reset so the next round starts fresh.
				if (currentId < questionCount){									
					webView.reload();
					currentQuestionId = String.valueOf(currentId);
				}else{
					webView.reload();
					// Strips the trailing comma; with no wrong answers the result is "[]".
					if (answersJson.length() > 1 )
						answersJson = answersJson.substring(0, answersJson.length() - 1);
					currentQuestionId = answersJson + "]";
					answersJson = null;
				}				
			}
		}
		
		return false;
	}
	
}
