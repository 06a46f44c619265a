/*
 * Decodes one image file on ImageLoader's worker thread, caches the result under its path, and
 * posts a DeliverTask to the loader's Handler. A first pass reads only the bounds; the sample size
 * is then multiplied by how many times the longer side exceeds the loader's limit.
 */
package com.sk.klh.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

class DecodeTask implements Runnable{
	
	final ImageLoader loader;
	
	private final String path;
	
	private final BitmapCallback callback;
	
	private final int sampleSize;
	
	DecodeTask(ImageLoader loader,String path,int sampleSize,BitmapCallback callback){
		this.loader = loader;
		this.path = path;
		this.sampleSize = sampleSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path,options);
			int bmpWidth = options.outWidth;
			int bmpHeight = options.outHeight;
			// A zero width or height means the bounds pass could not read the file, so nothing is
			// cached or delivered and the callback is not called.
			if(bmpWidth != 0 && bmpHeight != 0){
			options.inSampleSize = sampleSize;
			if (bmpWidth > bmpHeight) {
				if (bmpWidth > loader.maxWidth) {
					// Integer division truncates: a width of 3000 against a maxWidth of 1000, with
					// sampleSize 1, gives inSampleSize 3, while 1900 against 1000 gives 1.
					options.inSampleSize *= bmpWidth / loader.maxWidth;
				}
			} else {
				if (bmpHeight > loader.maxHeight) {
					options.inSampleSize *= bmpHeight / loader.maxHeight;
				}
			}
			options.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(path,options);
			loader.cache.put(path, bmp);
			loader.handler.post(new DeliverTask(DecodeTask.this,callback, bmp));
			}else{
				Log.e("message", "读取图片失败时直接返回");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
