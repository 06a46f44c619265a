/*
 * Dialog-button listener that holds the pushed member's values. A tap dismisses the dialog and
 * starts cls with those values as extras, plus type set to "jpush". memberId goes under the key
 * "accountId" and isMyself under "isMySelf", so the started screen must read those exact keys.
 */
package com.sk.klh.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the pushed member's reminders with the account that sent them.
 */
class StartJpushClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    private final Class<?> cls;
    private final String memberName;
    private final String attentionId;
    private final String memberId;
    private final String isMyself;

    /**
     * Values are captured at construction; the tap only copies them into the intent.
     */
    StartJpushClickListener(HomeActivity homeActivity, Class<?> cls, String memberName, String attentionId,
                            String memberId, String isMyself) {
        activity = homeActivity;
        this.cls = cls;
        this.memberName = memberName;
        this.attentionId = attentionId;
        this.memberId = memberId;
        this.isMyself = isMyself;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        Intent it = new Intent(activity, cls);
        it.putExtra("name", memberName);
        it.putExtra("attentionId", attentionId);
        it.putExtra("accountId", memberId);
        it.putExtra("isMySelf", isMyself);
        it.putExtra("type", "jpush");
        activity.startActivity(it);
    }
}
