/*
 * Plays a video named in the starting intent, without a title bar and with media controls. It
 * closes when playback completes or back is pressed. In debug builds the file is read from a
 * folder named after the package on external storage; otherwise it is looked up as a raw resource.
 */
package com.zenreno.firstaid;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.MediaController;

import com.zenreno.firstaid.debug.DebugFlags;
import com.zenreno.ui.AVideoView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class VideoActivity extends Activity {
	
	public AVideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_view);
		String videoFileName = getIntent().getExtras().getString("videoFileName");
		
		videoView = (AVideoView) findViewById(R.id.videoView);
		MediaController mc = new MediaController(this);
		mc.setAnchorView(videoView);
		videoView.setMediaController(mc);
		
		if (DebugFlags.enabled) {
			// For example, "a.mp4" is read from the package-named folder under external storage
			// root.
			File file = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + File.separator + videoFileName);		
			videoView.setVideoURI(Uri.fromFile(file));
		}else{
			StringBuilder sb = new StringBuilder();
			sb.append("android.resource://").append(getPackageName()).append("/");
			// The resource name is the part before the first dot, with hyphens turned into
			// underscores and lowercased, so "Burn-Care.mp4" looks up "burn_care". The file name
			// must contain a dot, and an unknown name gives identifier 0.
			sb.append(getResources().getIdentifier(videoFileName.substring(0, videoFileName.indexOf('.')).replace('-', '_').toLowerCase(), "raw", getPackageName()));
			Uri uri = Uri.parse(sb.toString());
			videoView.setVideoURI(uri);
		}
	    
		videoView.start();	    
		// The listener finishes this activity when playback completes.
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}

	@Override
	public void onBackPressed() {
		// Playback is stopped before the activity closes.
		videoView.stopPlayback();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {				
		videoView.destroyDrawingCache();
		videoView = null;
		super.onDestroy();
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
}
