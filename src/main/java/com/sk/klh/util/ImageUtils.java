/*
 * Makes a smaller JPEG copy of a photo in the TEMP folder, with an optional timestamp stamped on
 * it. decodeSampledBitmap reads the bounds first, then decodes with a sample size fitted to 480 by
 * 800. saveThumbnail compresses the result at quality 60, and passes it through
 * addTimestampWatermark first when asked.
 */
package com.sk.klh.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ImageUtils {

	/**
	 * Uses the smaller of the rounded height and width ratios. For 1920 by 2560 against 480 by
	 * 800, heightRatio is round(3.2) = 3 and widthRatio is 4, so the sample size is 3. An image
	 * within both limits keeps 1.
	 */
	private static int calculateSampleSize(Options options,int reqWidth,int reqHeight){
		final int height = options.outHeight;
		final int width = options.outWidth;
		int sampleSize = 1;
		
		if(height > reqHeight || width > reqWidth){
			final int heightRatio = Math.round((float)height / reqHeight);
			final int widthRatio = Math.round((float)width / reqWidth);
			sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return sampleSize;
	}
	
	private static Bitmap addTimestampWatermark(Bitmap src){
		Bitmap dest = null;
		Calendar c = Calendar.getInstance();
		String date = DateFormat.format("yyyy-MM-dd hh:mm a", c).toString();
		// The stamp is drawn on a 250 by 50 transparent bitmap with its baseline 30 pixels down,
		// then placed at the bottom-right corner of a full-size copy of the source.
		Bitmap watermarkBMP = Bitmap.createBitmap(250, 50,Config.ARGB_8888) ;
		Canvas cv = new Canvas(watermarkBMP);
		Paint paint = new Paint();
		//字体定义
		Typeface font = Typeface.create("宋体", Typeface.BOLD);
		paint.setColor(Color.RED);
		paint.setTypeface(font);
		paint.setTextSize(22);
		cv.drawText(date, 0, 30, paint);
		// With a null source no copy is made and null is returned.
		if(src != null){
			int w = src.getWidth();
			int h = src.getHeight();
			int ww = watermarkBMP.getWidth();
			int wh = watermarkBMP.getHeight();
			dest = Bitmap.createBitmap(w, h, Config.ARGB_8888);
			Canvas canvas = new Canvas(dest);
			canvas.drawBitmap(src, 0, 0, null);
			canvas.drawBitmap(watermarkBMP, w - ww, h - wh, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return dest;
	}
	
	
	public static Bitmap decodeSampledBitmap(String path){
		Options options = new Options();
		options.inJustDecodeBounds = true;		//只解码边界参数
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateSampleSize(options, 480, 800);
		//启用解码
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
	
	
	public static String saveThumbnail(String path,boolean isWatermarked){
		
		Bitmap decodedBitmap = decodeSampledBitmap(path);
		// The name is small followed by the source file's name, so saving the same source again
		// overwrites the earlier copy.
		String fileName = AppUtils.getTempDir().getPath() + File.separator + "small" + new File(path).getName();
		// Without a watermark the method returns right after writing. If that write fails, it
		// falls through and writes the watermarked version to the same name.
		if(!isWatermarked){
			//不需要水印，直接保存缩小后的图片
			try {
				FileOutputStream fos = new FileOutputStream(fileName);
				decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 60 , fos);
				fos.close();
				return fileName;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			Bitmap watermarkedBitmap = addTimestampWatermark(decodedBitmap);
			FileOutputStream fos = new FileOutputStream(fileName);
			watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 60 , fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileName;
	} 
	
}
