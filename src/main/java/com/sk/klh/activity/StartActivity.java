package com.sk.klh.activity;

import android.os.Bundle;

import com.sk.reminder.R;
import com.sk.klh.util.ScreenInfo;

import java.util.Timer;

public class StartActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		ScreenInfo.updateMetrics(this);
		// 2秒后执行启动任务
		Timer timer = new Timer();
		timer.schedule(new SplashTimerTask(this),2000);
	}
}
