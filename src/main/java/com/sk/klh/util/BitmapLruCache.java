package com.sk.klh.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageLoader's bitmap cache; maxSize and every entry are counted in bytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

	final ImageLoader loader;

	BitmapLruCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Bytes held by the pixels. For example, a 100×100 ARGB_8888 bitmap has 400 bytes per row,
		// so 400 × 100 = 40000.
		return value.getRowBytes() * value.getHeight();
	}

}
