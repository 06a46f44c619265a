/*
 * Dialog-button listener that dismisses the dialog, then starts cls with the name and attentionId
 * given at construction, under the "name" and "attentionId" extras.
 */
package com.sk.klh.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the pushed member's screen by name and attentionId.
 */
class StartNamedClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    private final Class<?> cls;
    private final String name;
    private final String attentionId;

    StartNamedClickListener(HomeActivity homeActivity, Class<?> cls, String name, String attentionId) {
        activity = homeActivity;
        this.cls = cls;
        this.name = name;
        this.attentionId = attentionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The dialog is dismissed whichever button index i is; the two extras are the only data
        // passed on.
        dialog.dismiss();
        Intent it = new Intent(activity, cls);
        it.putExtra("name", name);
        it.putExtra("attentionId", attentionId);
        activity.startActivity(it);
    }
}
