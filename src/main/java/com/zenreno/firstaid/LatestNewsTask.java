/*
 * Fetches news newer than the latest stored item and saves it through the main screen's DAO. The
 * background step takes the newest stored "info" id and requests the list after it, returning the
 * body only for a 200 response. onPostExecute runs on the UI thread: it parses the body as a JSON
 * array, inserts each entry as an "info" item and asks the current fragment to refresh. A network
 * error or other status gives null, which skips the save step.
 */
package com.zenreno.firstaid;

import android.os.AsyncTask;
import android.util.Log;

import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.debug.DebugFlags;
import com.zenreno.firstaid.ui.InfoFragment;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

class LatestNewsTask extends AsyncTask<Void, Void, String> {
	
	final MainActivity activity;
	
	LatestNewsTask(MainActivity activity){
		this.activity = activity;
	}	

	@Override
	protected String doInBackground(Void... params) {
		// loadItems returns "info" items newest first, so index 0 holds the highest id; with no
		// stored news the request uses id 0.
		long latestId = 0;
		ArrayList<FAItem> items = activity.loadItems("info");
		if (items.size() > 0){
			latestId = items.get(0).getItemId();
		}
		
		Log.d("url ", "http://newsfeed.example/client/getNewsList/" + latestId);
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet ht = new HttpGet("http://newsfeed.example/client/getNewsList/" + latestId);
		HttpResponse hr = null;
		try {
			hr = httpClient.execute(ht);
			if (200 == hr.getStatusLine().getStatusCode()) {
				return EntityUtils.toString(hr.getEntity(), "UTF-8");
			}
		} catch (ClientProtocolException e) {
			activity.log.error(e.toString());
		} catch (IOException e) {
			activity.log.error(e.toString());
		} finally {
			// The connection manager is shut down on every path, after the body has been read into
			// a string.
			httpClient.getConnectionManager().shutdown();
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null){
			if (DebugFlags.enabled) activity.log.debug("LoadLatestNewsTask: Result\n {}",result);
			Log.d("result==", result);
			JSONTokener tokener;
			try {
				tokener = new JSONTokener(result);
			
				// The response must be a top-level JSON array; anything else makes the cast fail
				// and is caught below, which also skips the refresh.
				JSONArray array=(JSONArray)tokener.nextValue();
				
				int count = array.length();
				for (int i = 0; i < count; i++) {
					// Each entry needs id, title, content, source and createDate. A missing key
					// throws and ends the loop, and the items already inserted stay.
					JSONObject obj = array.getJSONObject(i);		
					
					FAItem item = new FAItem();
					item.setItemId(obj.getLong("id"));
					item.setTitle(obj.getString("title"));
					item.setContent(obj.getString("content"));
					item.setSource(obj.getString("source"));
					item.setUpdateTime(obj.getString("createDate"));
					item.setCatalog("info");
					activity.itemDao.insert(item);
				}
				((InfoFragment)activity.currentFragment).refreshItems();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}

}
