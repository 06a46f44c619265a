/*
 * The attentionId extra is read from MapActivity's field at click time, so PathActivity gets
 * whatever member the map holds then.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the member's route screen.
 */
class OpenPathClickListener implements View.OnClickListener {
	final MapActivity activity;

	OpenPathClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PathActivity.class);
		intent.putExtra("attentionId", activity.attentionId);
		activity.startActivity(intent);
	}
}
