/*
 * On the home alert's positive button, closes the dialog and opens MyWebViewActivity with the
 * constructor's link passed under the "link" extra.
 */
package com.sk.klh.activity;

import android.content.DialogInterface;
import android.content.Intent;

class HomeAlertPositiveListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    private final String link;

    HomeAlertPositiveListener(HomeActivity homeActivity, String link) {
        activity = homeActivity;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        Intent it = new Intent(activity, MyWebViewActivity.class);
        it.putExtra("link", link);
        activity.startActivity(it);
    }
}
