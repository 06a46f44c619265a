/*
 * Playback callback for the add-alert screen: when playback starts it sets the activity state to 3
 * and shows the pause icon; when it stops it sets state 4 and shows the play icon.
 */
package com.sk.klh.activity;

import com.sk.reminder.R;
import com.sk.klh.util.PlayerCallback;

/**
 * 开启、停止 播放的回调
 * 
 */
class AddAlertPlayerListener implements PlayerCallback {

	final AddAlertActivity addAlertActivity;

	AddAlertPlayerListener(AddAlertActivity addAlertActivity) {
		this.addAlertActivity = addAlertActivity;
	}

	@Override
	public void onStop() {
		addAlertActivity.state = 4;
		addAlertActivity.controlButton.setImageResource(R.drawable.play);
	}

	@Override
	public void onStart() {
		addAlertActivity.state = 3;
		addAlertActivity.controlButton.setImageResource(R.drawable.pause);
	}
}
