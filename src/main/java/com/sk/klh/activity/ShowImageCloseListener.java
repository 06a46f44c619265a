/*
 * Click listener that finishes the image-showing activity it was created with.
 */
package com.sk.klh.activity;

import android.view.View;

/**
 * 关闭选择图片界面的监听器
 * 
 */
class ShowImageCloseListener implements View.OnClickListener {

	final ShowImageActivity showImageActivity;

	ShowImageCloseListener(ShowImageActivity showImageActivity) {
		this.showImageActivity = showImageActivity;
	}

	@Override
	public void onClick(View v) {
		showImageActivity.finish();
	}
}
