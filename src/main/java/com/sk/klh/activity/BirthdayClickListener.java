package com.sk.klh.activity;

import android.view.View;

import com.sk.klh.util.BirthdayManager;

/**
 * @see 删除消息提醒
 * 
 */
class BirthdayClickListener implements View.OnClickListener {

	private final int position;
	final BirthdayActivity birthdayActivity;

	BirthdayClickListener(BirthdayActivity birthdayActivity, final int position) {
		this.birthdayActivity = birthdayActivity;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		if (birthdayActivity.popupWindow != null
				&& birthdayActivity.popupWindow.isShowing()) {
			birthdayActivity.popupWindow.dismiss();
		}

		// Cancels the alarm for this position, then reloads the list to show the change.
		BirthdayManager manager = new BirthdayManager();
		manager.cancelAlarm(position, birthdayActivity);
		birthdayActivity.refreshList();
	}
}
