/*
 * Splash screen that records the screen metrics, then runs SplashTimerTask two seconds later on
 * the Timer's own background thread rather than the UI thread.
 */
package com.sk.klh.activity;

import android.os.Bundle;

import com.sk.reminder.R;
import com.sk.klh.util.ScreenInfo;

import java.util.Timer;

public class StartActivity extends BaseActivity {
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// Metrics are stored before the timer is scheduled, so they are in place before the task
		// can run.
		ScreenInfo.updateMetrics(this);
		// 2秒后执行启动任务
		timer = new Timer();
		timer.schedule(new SplashTimerTask(this),2000);
	}

	@Override
	protected void onDestroy() {
		// 离开启动页时停止计时器，未到时的启动任务不再执行
		timer.cancel();
		super.onDestroy();
	}
}
