/*
 * Runs on the ImageLoader's Handler thread and passes the decoded bitmap to its callback.
 */
package com.sk.klh.util;

import android.graphics.Bitmap;

class DeliverTask implements Runnable{
	
	private final BitmapCallback callback;
	final DecodeTask task;
	private final Bitmap bitmap;
	
	DeliverTask(DecodeTask task,BitmapCallback callback,Bitmap bitmap){
		this.task = task;
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		callback.onBitmapLoaded(bitmap);
	}
	
	
	
}
