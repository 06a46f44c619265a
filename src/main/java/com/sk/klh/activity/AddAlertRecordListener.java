/*
 * Recording callback for the add-alert screen. It switches the activity's shared control button,
 * state field and pulsing animation view as recording starts and stops, and measures the recording
 * length between the two calls.
 */
package com.sk.klh.activity;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sk.reminder.R;
import com.sk.klh.util.RecorderCallback;

import java.io.File;

/**
 * 开启、停止 录音的回调
 * 
 */
class AddAlertRecordListener implements RecorderCallback {

	final AddAlertActivity addAlertActivity;

	AddAlertRecordListener(AddAlertActivity addAlertActivity) {
		this.addAlertActivity = addAlertActivity;
	}

	@Override
	public void onStart() {
		addAlertActivity.controlButton.setImageResource(R.drawable.voice);
		addAlertActivity.state = 1;
		// elapsedRealtime is a monotonic clock, so changing the wall clock does not affect the
		// length that onStop computes from this value.
		addAlertActivity.timestamp = SystemClock.elapsedRealtime();

		addAlertActivity.animationView.setVisibility(View.VISIBLE);
		Animation repeat = AnimationUtils.loadAnimation(addAlertActivity,
				R.anim.scale_repeat);
		addAlertActivity.animationView.startAnimation(repeat);
	}

	@Override
	public void onStop(File file) {
		long stopTime = SystemClock.elapsedRealtime();
		// Integer division truncates, so a recording of 2999 ms is shown as "2s".
		int second = (int) ((stopTime - addAlertActivity.timestamp) / 1000);

		addAlertActivity.controlButton.setImageResource(R.drawable.play);
		addAlertActivity.repeatView.setVisibility(View.VISIBLE);
		addAlertActivity.secondView.setVisibility(View.VISIBLE);
		addAlertActivity.state = 2;
		addAlertActivity.secondView.setText(second + "s");

		addAlertActivity.animationView.setVisibility(View.GONE);
		addAlertActivity.animationView.clearAnimation();
	}
}
