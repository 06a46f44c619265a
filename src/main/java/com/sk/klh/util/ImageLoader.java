/*
 * Shows images from files in ImageViews. A cached bitmap is shown at once; on a miss the view gets
 * a placeholder and a DecodeTask is queued, and its ImageViewTarget fills the view later. Both
 * paths compare the view's tag with the path, so set the tag to the file path before calling
 * display.
 */
package com.sk.klh.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.sk.reminder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	LruCache<String, Bitmap> cache;
	
	/**
	 * With a single thread, decodes run one at a time in the order they were submitted.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	
	Handler handler = new Handler();
	
	int maxWidth,maxHeight;
	
	public static List<String> loadingPaths =  new ArrayList<String>();
	
	public static boolean cacheEnabled = true;
	
	public ImageLoader(int maxWidth,int maxHeight){
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		int maxMemory = (int) Runtime.getRuntime().maxMemory(); 
		// The cache may use one eighth of the maximum heap, for example 32 MB out of 256 MB.
		int cacheSize = maxMemory / 8;
		cache = new BitmapLruCache(this, cacheSize);
	}
	
	private Bitmap loadBitmap(int sampleSize,String filePath,BitmapCallback callback){
		Bitmap bitmap = null;
		if(cache.get(filePath) != null ){
			bitmap = cache.get(filePath);
		}else{
			executor.submit(new DecodeTask(ImageLoader.this, filePath,sampleSize, callback));
		}
		return bitmap;
	}
	
	
	public void display(int sampleSize,String filePath,ImageView imageView){
		
		Bitmap bitmap = loadBitmap(sampleSize, filePath, new ImageViewTarget(ImageLoader.this, imageView, filePath));
		if(bitmap != null){
			if (imageView.getTag().equals(filePath)) {  
                imageView.setImageBitmap(bitmap);  
            } 
		}else{
			imageView.setImageResource(R.drawable.friends_sends_pictures_no);
		}

	}
	
}
