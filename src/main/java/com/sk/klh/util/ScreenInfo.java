/*
 * Keeps the display size in static fields that updateMetrics fills from an Activity; the instance
 * getters return 0 until it has run.
 */
package com.sk.klh.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {
	
	
	private static int screenWidth,screenHeight;
	
	public static  void updateMetrics(Activity context){
		DisplayMetrics dm = new DisplayMetrics(); 
		context.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		screenWidth = dm.widthPixels; 
		screenHeight = dm.heightPixels;
	}
	
	public int getScreenWidth(){
		return screenWidth;
	}
	
	public int getScreenHeight(){
		return screenHeight;
	}

}
