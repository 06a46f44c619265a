/*
 * Click listener that closes MapActivity, going back to the screen beneath it.
 */
package com.sk.klh.activity;

import android.view.View;

class MapCloseClickListener implements View.OnClickListener {
	final MapActivity activity;

	MapCloseClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
