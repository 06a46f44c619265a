package com.sk.klh.activity;

import android.view.View;

import com.sk.klh.util.AppUtils;

/**
 * Ticks remember-password whenever a saved password exists for the typed name. With none saved,
 * the box and the field stay as they are.
 */
class AccountFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    AccountFocusListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On focus the saved password of the typed user name is filled in, as initViews does for
        // the last one.
        if (hasFocus) {
            String pass = AppUtils.getSavedPassword(activity.usernameInput.getText().toString());
            if (pass != null) {
                activity.rememberPasswordBox.setChecked(true);
                activity.passwordInput.setText(pass);
            }
        }
    }
}
