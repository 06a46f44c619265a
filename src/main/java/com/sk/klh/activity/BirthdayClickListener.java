package com.sk.klh.activity;

import android.view.View;

import com.sk.klh.util.BirthdayManager;

/**
 * @see 删除消息提醒
 * 
 */
class BirthdayClickListener implements View.OnClickListener {

	private final int birthdayId;
	final BirthdayActivity birthdayActivity;

	BirthdayClickListener(BirthdayActivity birthdayActivity, final int birthdayId) {
		this.birthdayActivity = birthdayActivity;
		this.birthdayId = birthdayId;
	}

	@Override
	public void onClick(View view) {

		if (birthdayActivity.popupWindow != null
				&& birthdayActivity.popupWindow.isShowing()) {
			birthdayActivity.popupWindow.dismiss();
		}

		// Cancels the alarm for this birthday, then reloads the list to show the change.
		BirthdayManager manager = new BirthdayManager();
		manager.cancelAlarm(birthdayId, birthdayActivity);
		birthdayActivity.refreshList();
	}
}
