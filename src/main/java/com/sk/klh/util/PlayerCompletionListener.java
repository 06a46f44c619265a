/*
 * When playback ends, marks the AudioPlayer as finished with state 2 and calls its stop, which
 * releases the player and fires onStop.
 */
package com.sk.klh.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class PlayerCompletionListener implements OnCompletionListener{
	
	final AudioPlayer audioPlayer;
	
	PlayerCompletionListener(AudioPlayer audioPlayer){
		this.audioPlayer = audioPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		audioPlayer.state = 2;
		audioPlayer.stop();		//停止播放时调用 停止回调
	}

}
