package com.sk.klh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sk.klh.util.AppUtils;

/**
 * Dials the number held in phone, closing and dropping the popup first.
 */
class CallClickListener implements View.OnClickListener{

	final ECGHealthActivity ecgActivity;

	CallClickListener(ECGHealthActivity ecgActivity) {
		this.ecgActivity = ecgActivity;
	}

	@Override
	public void onClick(View v) {
			if (ecgActivity.popupWindow != null && ecgActivity.popupWindow.isShowing()) {
				ecgActivity.popupWindow.dismiss();
				ecgActivity.popupWindow = null;
			}
			// phone is set only after the request for it succeeds; until then the user gets a
			// retry toast.
			if (ecgActivity.phone == null || ecgActivity.phone.equals("")) {
				AppUtils.showToast(ecgActivity, "电话获取失败，请稍后重试!");
			} else {
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
				Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ ecgActivity.phone));
				ecgActivity.startActivity(it);
			}
	}

}
