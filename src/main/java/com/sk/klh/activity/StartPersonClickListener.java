/*
 * Dialog-button listener that dismisses the dialog, then starts cls with the attentionId, the
 * HealthDataType under "type", and a Person carrying only that attentionId.
 */
package com.sk.klh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sk.klh.model.HealthDataType;
import com.sk.klh.model.Person;

/**
 * Opens the pushed member's health screen.
 */
class StartPersonClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    private final Class<?> cls;
    private final String attentionId;
    private final HealthDataType type;

    StartPersonClickListener(HomeActivity homeActivity, Class<?> cls, String attentionId, HealthDataType type) {
        activity = homeActivity;
        this.cls = cls;
        this.attentionId = attentionId;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        // Only attentionId is set on this Person; name, pic and its other fields keep their
        // defaults.
        Person person = new Person();
        person.setAttentionId(attentionId);
        Intent it = new Intent(activity, cls);
        it.putExtra("attentionId", attentionId);
        it.putExtra("type", type);
        it.putExtra("person", person);
        // An empty Bundle is sent under "bundle", so a screen that reads it gets a non-null
        // Bundle.
        it.putExtra("bundle", new Bundle());
        activity.startActivity(it);
    }
}
