/*
 * Finishes the video screen once the media player reports that playback has completed.
 */
package com.zenreno.firstaid;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VideoActivity activity;
	
	VideoCompletionListener(VideoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.finish();
	}

}
