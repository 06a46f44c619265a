/*
 * Unlike OpenPathClickListener, the attentionId is fixed when the listener is built, so each
 * instance keeps its own member even if MapActivity's attentionId field later changes.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the route screen for the member whose location is shown.
 */
class OpenPathWithIdListener implements View.OnClickListener {
	final MapActivity activity;
	private final String attentionId;

	OpenPathWithIdListener(MapActivity activity, String attentionId) {
		this.activity = activity;
		this.attentionId = attentionId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PathActivity.class);
		intent.putExtra("attentionId", attentionId);
		activity.startActivity(intent);
	}
}
