/*
 * Shows one news item passed in the starting intent: its title, content and update time go into
 * three text views below a fixed navigation bar title. The back button finishes the screen, and
 * the left and right buttons do nothing.
 */
package com.zenreno.firstaid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenreno.ui.ANavBar;
import com.zenreno.ui.NavBarListener;
import com.umeng.analytics.MobclickAgent;

public class InfoActivity extends Activity implements NavBarListener{	
	private ANavBar navBar;

	@Override
	public void onBackClicked() {
		finish();	
	}

	@Override
	public void onLeftClicked() {
		
	}

	@Override
	public void onRightClicked() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		navBar = (ANavBar) findViewById(R.id.navbar);
		navBar.setOnNavButtonClickedListener(this);
		navBar.showBackButton();
		navBar.setTitle("资讯");
		
		// These extras are read under the keys "title", "content" and "update_time".
		String title = getIntent().getStringExtra("title");
		String content = getIntent().getStringExtra("content");
		String updateTime = getIntent().getStringExtra("update_time");
		
		((TextView)findViewById(R.id.title)).setText(title);
		((TextView)findViewById(R.id.content)).setText(content);
		((TextView)findViewById(R.id.update_time)).setText(updateTime);
	}
	
	/**
	 * Pause and resume report this screen's session to the analytics agent.
	 */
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
}
