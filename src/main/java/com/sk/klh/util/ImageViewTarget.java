/*
 * Puts a decoded bitmap into an ImageView only if the view's tag still equals the requested path,
 * so a view reused for another image is left alone. A null bitmap shows the placeholder drawable.
 */
package com.sk.klh.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sk.reminder.R;

class ImageViewTarget implements BitmapCallback{
	
	final ImageLoader loader;
	
	private final ImageView imageView;
	
	private final String path;
	
	ImageViewTarget(ImageLoader loader,ImageView imageView,String pictureName){
		this.loader = loader;
		this.imageView = imageView;
		this.path = pictureName;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		
		if (imageView.getTag().equals(path)) {  
			if(bitmap != null){
				imageView.setImageBitmap(bitmap);
			}else{
				imageView.setImageResource(R.drawable.friends_sends_pictures_no);
			}
        }
		
	}

}
