/*
 * Dismisses the home screen's alert dialog when its negative button is pressed and takes no other
 * action.
 */
package com.sk.klh.activity;

import android.content.DialogInterface;

class HomeAlertNegativeListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeAlertNegativeListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
