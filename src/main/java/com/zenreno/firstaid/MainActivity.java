/*
 * Hosts the main screen: a four-tab bar swaps one fragment at a time into a container, and a
 * navigation bar shows the title each fragment registers. It owns a session on the local database
 * file and exposes its items to fragments through loadItems and to the news task through itemDao.
 * On creation it also checks for an app update and starts a background fetch of the latest news.
 * Strict mode logs disk and network access on the main thread and kills the process on leaked
 * SQLite objects.
 */
package com.zenreno.firstaid;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenreno.firstaid.dao.DaoMaster;
import com.zenreno.firstaid.dao.DaoSession;
import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.dao.FAItemDao;
import com.zenreno.firstaid.debug.DebugFlags;
import com.zenreno.firstaid.ui.FragmentHost;
import com.zenreno.firstaid.ui.InfoFragment;
import com.zenreno.firstaid.ui.LearnFragment;
import com.zenreno.firstaid.ui.MoreFragment;
import com.zenreno.firstaid.ui.TestFragment;
import com.zenreno.ui.ANavBar;
import com.zenreno.ui.ATabBar;
import com.zenreno.ui.TabSelectedListener;
import com.zenreno.update.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends FragmentActivity implements FragmentHost, TabSelectedListener{
	
	Logger log = LoggerFactory.getLogger(MainActivity.class);

	/**
	 * Indexed by tab position, in the same order the tabs are added in onCreate; createFragment
	 * also uses these layout ids to choose the fragment type.
	 */
	private static final int[] FRAGMENT_LAYOUTS = {
		R.layout.fragment_info,
		R.layout.fragment_learn,
		R.layout.fragment_test,
		R.layout.fragment_more
		};
	private UpdateManager updateManager;
	private FragmentManager fragmentManager;
	private ANavBar navBar;
	private ATabBar tabBar;
	Fragment currentFragment;
	private DaoSession daoSession;
	private DaoMaster daoMaster;
	FAItemDao itemDao;
	private LatestNewsTask latestNewsTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
        .detectDiskReads()
        .detectDiskWrites()
        .detectNetwork()
        .penaltyLog()
        .build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
        .detectLeakedSqlLiteObjects()
        .penaltyLog()
        .penaltyDeath()
        .build());
		setContentView(R.layout.activity_main);
		
		if (DebugFlags.enabled)
			FragmentManager.enableDebugLogging(true);
		
		fragmentManager = getSupportFragmentManager();	
		navBar = (ANavBar) findViewById(R.id.navbar);		
		tabBar = (ATabBar) findViewById(R.id.tabbar);
		tabBar.setOnTabSelectedListener(this);
		tabBar.setTabItemLayoutResource(R.layout.tab_item_layout);
		tabBar.setIndicatorImageResource(R.drawable.tab_indicator);
		tabBar.addTab(getString(R.string.tab_info), R.drawable.tab_icon_learn_selector);
		tabBar.addTab(getString(R.string.tab_learn), R.drawable.tab_icon_emergency_selector);
		tabBar.addTab(getString(R.string.tab_test), R.drawable.tab_icon_test_selector);
		tabBar.addTab(getString(R.string.tab_more), R.drawable.tab_icon_more_selector);
		tabBar.setSelection(0);
		
		daoMaster = new DaoMaster(this.openOrCreateDatabase("fa.db", MODE_PRIVATE, null));
		daoSession = daoMaster.newSession();
		itemDao = daoSession.getItemDao();
		
		if (DebugFlags.enabled)
			log.debug("FAItemDao {} ", itemDao.count());
		
		initUpdateManager(this);
		latestNewsTask = new LatestNewsTask(this);
		latestNewsTask.execute();
		
		MobclickAgent.setDebugMode(DebugFlags.enabled);
	}

	public void initUpdateManager(Context context){
		updateManager = new UpdateManager(context);
        updateManager.checkUpdate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled news task doesn't start, and doesn't store its result in the closed database.
		latestNewsTask.cancel(false);
		daoMaster.getDatabase().close();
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
	
	@Override
	public void onTabSelected(int tabIndex) {
		// tabIndex must be 0 to 3; any other index throws.
		int layoutId = FRAGMENT_LAYOUTS[tabIndex];
			
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Tab switches are kept off the back stack, so back leaves the activity instead of
		// returning to an earlier tab.
		transaction.disallowAddToBackStack();
		if(currentFragment != null){
			transaction.remove(currentFragment);
		}
		// When the manager holds no fragment under this id, a new one is created for the tab.
		Fragment fragment =  fragmentManager.findFragmentById(layoutId);
		if(fragment == null){
			fragment = createFragment(layoutId);
		}
		transaction.replace(R.id.fragment_container, fragment);
		transaction.commit();
		// The news task refreshes currentFragment, so it must follow every switch.
		currentFragment = fragment;
	}

	/**
	 * Maps a layout id to a new fragment of the matching type; an unknown id gives null.
	 */
	private Fragment createFragment(int layoutId) {
		Fragment fragment = null;
		switch (layoutId) {
		case R.layout.fragment_info:
			fragment = new InfoFragment();
			break;
		case R.layout.fragment_learn:
			fragment = new LearnFragment();
			break;
		case R.layout.fragment_test:
			fragment = new TestFragment();
			break;
		case R.layout.fragment_more:
			fragment = new MoreFragment();
			break;
		}
		return fragment;
	}

	/**
	 * Fragments call this with their title; only the navigation bar title changes.
	 */
	@Override
	public void registerTab(Fragment fragment, String title) {
		if (DebugFlags.enabled)
			log.debug("onFragmentAttached: {} ... {}",title, getClass().getSimpleName());
		navBar.setTitle(title);
	}
	
	/**
	 * "info" items come newest first by item id and are capped at 30, so the news task finds the
	 * latest id at index 0; for example, stored ids 5, 9 and 12 come back as 12, 9, 5. Other
	 * catalogs return every item in ascending id order.
	 */
	@Override
	public ArrayList<FAItem> loadItems(String catalog) {
		if ("info".equals(catalog))
			return (ArrayList<FAItem>)itemDao.queryBuilder().where(FAItemDao.Properties.Catalog.eq(catalog)).orderDesc(FAItemDao.Properties.ItemId).limit(30).build().list();
		else
			return (ArrayList<FAItem>)itemDao.queryBuilder().where(FAItemDao.Properties.Catalog.eq(catalog)).orderAsc(FAItemDao.Properties.ItemId).build().list();
	}
}
