/*
 * Initializes the xUtils, JPush and Baidu map libraries once, when the app process starts, before
 * any activity runs.
 */
package com.sk.klh.activity;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;

import org.xutils.x;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		x.Ext.init(this);
		JPushInterface.init(this);
		SDKInitializer.initialize(this);
	}
}
