/*
 * Dialog button listener that only dismisses the dialog it belongs to; the click does not use the
 * stored activity reference.
 */
package com.sk.klh.activity;

import android.content.DialogInterface;

/**
 * @see 关闭消息提醒框
 *
 */
class BirthdayDismissListener implements DialogInterface.OnClickListener {

    final BirthdayActivity birthdayActivity;

    BirthdayDismissListener(BirthdayActivity birthdayActivity) {
        this.birthdayActivity = birthdayActivity;
    }

    /** 关闭对话框 */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
