/*
 * Click handler for deleting one reminder. It closes the activity's popup if it is showing, then
 * sends a delete request for the stored reminder id; the reply is delivered to the activity's
 * handler.
 */
package com.sk.klh.activity;

import android.view.View;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.RequestJson;

/**
 * 删除提醒按钮
 *
 */
class AlertDeleteListener implements View.OnClickListener {

    private final String remindId;
    final AlertActivity alertActivity;

    AlertDeleteListener(AlertActivity alertActivity, String remindId) {
        this.alertActivity = alertActivity;
        this.remindId = remindId;
    }

    @Override
    public void onClick(View view) {
        if (alertActivity.popupWindow != null && alertActivity.popupWindow.isShowing()) {
            alertActivity.popupWindow.dismiss();
        }

        HealthApi.deleteDrugReminder(alertActivity.handler, RequestJson.buildRemindDeleteJson(remindId));
    }
}
