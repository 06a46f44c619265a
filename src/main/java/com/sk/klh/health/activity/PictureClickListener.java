/*
 * Opens ShowECGDataPicture for one ECG row, passing that row's picture reference as the "pic"
 * extra. It uses the adapter's activity both as the intent context and to start the new screen.
 */
package com.sk.klh.health.activity;

import android.content.Intent;
import android.view.View;

class PictureClickListener implements View.OnClickListener {
	
	final ECGHistoryAdapter adapter;
	private final  String picUrl;
	
	PictureClickListener(ECGHistoryAdapter adapter,String picUrl){
		this.adapter=adapter;
		this.picUrl=picUrl;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity,ShowECGDataPicture.class);
		intent.putExtra("pic", picUrl);
		adapter.activity.startActivity(intent);
	}

}
