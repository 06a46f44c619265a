/*
 * Opens ChatActivity for the person shown by ECGHealthActivity, closing its popup first if it is
 * showing, and passes attentionId, name, picture URL and person as extras.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.view.View;

class OpenChatClickListener implements View.OnClickListener{

	final ECGHealthActivity ecgActivity;
	OpenChatClickListener(ECGHealthActivity ecgActivity) {
		this.ecgActivity = ecgActivity;
	}

	@Override
	public void onClick(View v) {
		if(ecgActivity.popupWindow != null && ecgActivity.popupWindow.isShowing()){
			ecgActivity.popupWindow.dismiss();
		}
		Intent intent = new Intent(ecgActivity,ChatActivity.class);
		intent.putExtra("attentionId", ecgActivity.attentionId);
		intent.putExtra("name", ecgActivity.name);
		// While picUrl is still null, the extra carries an empty string instead.
		intent.putExtra("pic", ecgActivity.picUrl ==null ? "":ecgActivity.picUrl);
		intent.putExtra("person", ecgActivity.person);
		ecgActivity.startActivity(intent);
	}

}
