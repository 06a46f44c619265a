/*
 * Shows one ECG picture full screen. It reads the "pic" extra and hands it, with the ImageView, to
 * the xUtils image manager, which loads the image into the view.
 */
package com.sk.klh.health.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.sk.reminder.R;
import com.sk.klh.activity.BaseActivity;

import org.xutils.x;

public class ShowECGDataPicture extends BaseActivity {
	private ImageView picView;
	
	private String  picPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecgdatapicture);
		picView = (ImageView) findViewById(R.id.showpic);
		picPath = this.getIntent().getStringExtra("pic");
		x.image().bind(picView,picPath);
	}

}
