/*
 * Runnable that queries the media store for JPEG and PNG images and collects up to 100 file paths
 * into the activity's imagePaths, newest first. It then sends message 1 to the activity's handler.
 */
package com.sk.klh.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 *  图片扫描任务
 * 
 */
class ImageScanTask implements Runnable {

	final ShowImageActivity showImageActivity;

	ImageScanTask(ShowImageActivity showImageActivity) {
		this.showImageActivity = showImageActivity;
	}

	@Override
	public void run() {
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = showImageActivity
				.getContentResolver();
		Cursor cursor = contentResolver.query(imageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			// The query sorts by modification date in ascending order, so walking backwards from
			// the last row yields the most recently modified images first.
			if (cursor.moveToLast()) {
				showImageActivity.imagePaths = new ArrayList<String>();

				do {
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					showImageActivity.imagePaths.add(path);
					if (showImageActivity.imagePaths.size() >= 100) {
						break;
					}
				} while (cursor.moveToPrevious());
			}
			cursor.close();
		}
		// The message is sent even when the cursor is null or empty; imagePaths then keeps its
		// earlier value.
		showImageActivity.handler.sendEmptyMessage(1);
	}
}
