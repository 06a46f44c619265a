/*
 * Handles two server replies by message code, each carrying a JSON string in msg.obj. For either
 * code it first hides the loading dialog, parses the outer object and its data member, and on
 * success copies fields into ECGHealthActivity; otherwise it toasts the info read from data. Case
 * 172 also binds the picture and sets the time text, so the handler has to run on the main thread.
 */
package com.sk.klh.activity;

import android.os.Handler;
import android.os.Message;

import com.sk.klh.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Handles server replies whose msg.obj is a JSON string; what 21 fills phone and picUrl, what 172
 * fills pic and time and shows them.
 */
class EcgHealthHandler extends Handler {
	final ECGHealthActivity ecgActivity;

	EcgHealthHandler(ECGHealthActivity ecgActivity) {
		this.ecgActivity = ecgActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 21:
			ecgActivity.dismissLoading();
			try {
				JSONObject root = new JSONObject((String) msg.obj);
				// If data is absent or not an object, this parse throws, and the catch only logs:
				// no field changes and no toast shows.
				JSONObject data = new JSONObject(root.optString("data"));
				if(AppUtils.isResultSuccess(root)){
					// CallClickListener dials this number.
					ecgActivity.phone = data.optString("phone");
					ecgActivity.picUrl = data.optString("picUri");
				} else{
					AppUtils.showToast(ecgActivity, AppUtils.getResultInfo(data));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 172:
			ecgActivity.dismissLoading();
			try {
				JSONObject root = new JSONObject((String) msg.obj);
				JSONObject data = new JSONObject(root.optString("data"));
				if(AppUtils.isResultSuccess(root)){
					// Unlike case 21's optString, getString throws when a key is missing, so a
					// reply without either field changes nothing on screen.
					ecgActivity.pic = data.getString("picturedata");
					ecgActivity.time = data.getString("detectiontime");
					x.image().bind(ecgActivity.picture, ecgActivity.pic);
					ecgActivity.timeText.setText("测量时间：" + ecgActivity.time);
				} else{
					AppUtils.showToast(ecgActivity, AppUtils.getResultInfo(data));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}
