/*
 * Closes the password-recovery screen when the attached view is clicked, returning to the activity
 * beneath it.
 */
package com.sk.klh.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
    final GetPasswordActivity activity;

    BackClickListener(GetPasswordActivity getPasswordActivity) {
        activity = getPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
