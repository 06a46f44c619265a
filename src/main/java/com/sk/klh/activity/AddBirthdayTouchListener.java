/*
 * Touch listener that moves focus to the activity's root layout and hides the soft keyboard, so
 * touching outside a text field closes the keyboard.
 */
package com.sk.klh.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击外部空白收起键盘
 *
 */
class AddBirthdayTouchListener implements View.OnTouchListener {

	final AddBirthdayActivity addBirthdayActivity;

	AddBirthdayTouchListener(AddBirthdayActivity addBirthdayActivity) {
		this.addBirthdayActivity = addBirthdayActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		addBirthdayActivity.rootLayout.setFocusable(true);
		addBirthdayActivity.rootLayout.setFocusableInTouchMode(true);
		// Focus moves to the root layout before the keyboard is hidden, and the window token comes
		// from whichever view holds focus after that; returning false lets other touch handling
		// run.
		addBirthdayActivity.rootLayout.requestFocus();

		InputMethodManager manager = (InputMethodManager) addBirthdayActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		manager.hideSoftInputFromWindow(addBirthdayActivity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return false;
	}

}
