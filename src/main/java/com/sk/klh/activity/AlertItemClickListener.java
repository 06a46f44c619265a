/*
 * Click handler for a reminder row's play icon. Unless the row's captured playing index equals its
 * position, it fetches the URL stored under "content" for that reminder.
 */
package com.sk.klh.activity;

import android.view.View;

import com.sk.klh.config.HealthApi;

/**
 * 点击播放提醒内容
 *
 */
class AlertItemClickListener implements View.OnClickListener {

    private final int playingIndex;
    final AlertListAdapter alertAdapter;
    private final int position;

    AlertItemClickListener(AlertListAdapter alertAdapter, int playingIndex,
                           int position) {
        this.alertAdapter = alertAdapter;
        this.playingIndex = playingIndex;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (playingIndex != position) {
            // The reminder is looked up when the click happens, so the position must still be
            // inside the list at that time.
            String url = alertAdapter.alertActivity.reminders.get(position).get("content");
            HealthApi.fetchUrl(url);
        }
    }
}
