/*
 * Timer task that leaves the start screen. If a user token is stored, it loads attention data and
 * opens HomeActivity; otherwise it opens MainActivity.
 */
package com.sk.klh.activity;

import android.content.Intent;

import com.sk.klh.util.AppUtils;

import java.util.TimerTask;

/**
 * 定时器任务
 * 
 */
class SplashTimerTask extends TimerTask {

    final StartActivity splashActivity;

    SplashTimerTask(StartActivity splashActivity) {
        super();
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        if (AppUtils.loadUserToken(splashActivity)) {

            AppUtils.loadAttention(splashActivity);
            Intent intent = new Intent(splashActivity, HomeActivity.class);
            splashActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(splashActivity, MainActivity.class);
            splashActivity.startActivity(intent);
        }

        // Finishing after either start removes the start screen, so Back does not return to it.
        splashActivity.finish();
    }
}
