package com.sk.klh.activity;

import android.content.Intent;
import android.view.View;

/**
 * 确定选择图片的监听器
 * 
 */
class ShowImageOkListener implements View.OnClickListener {

	final ShowImageActivity showImageActivity;

	ShowImageOkListener(ShowImageActivity showImageActivity) {
		this.showImageActivity = showImageActivity;
	}

	/**
	 * Returns the picked paths in "paths" with result 110; with none picked the picker just closes.
	 */
	@Override
	public void onClick(View v) {
		// With nothing picked no result is set, so the caller gets RESULT_CANCELED and no paths.
		// Callers must check for result code 110.
		if (showImageActivity.adapter != null && !showImageActivity.adapter.getSelectedPaths().isEmpty()) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("paths", showImageActivity.adapter.getSelectedPaths());
			showImageActivity.setResult(110, intent);
		}
		showImageActivity.finish();
	}
}
