/*
 * Callback that receives a bitmap once a background decode has finished.
 */
package com.sk.klh.util;

import android.graphics.Bitmap;

public interface BitmapCallback {

	void onBitmapLoaded(Bitmap bitmap);
	
}
