/*
 * Both replies arrive as JSON whose "data" member holds another JSON object in string form. A
 * failed result at either step closes the progress dialog and shows the server's info text. A
 * reply that can't be parsed, including one without "data", closes the dialog and shows a
 * network-error toast. While both requests succeed, the dialog stays open through them.
 */
package com.sk.klh.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploaded recording (11) → add the reminder with its url (24) → RESULT_OK, so AlertActivity
 * reloads.
 */
class AddAlertHandler extends Handler {

    final AddAlertActivity activity;

    AddAlertHandler(AddAlertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            JSONObject root = new JSONObject((String) msg.obj);
            // optString gives "" for a missing key and new JSONObject("") throws, so such a reply
            // takes the network-error path.
            JSONObject data = new JSONObject(root.optString("data"));
            if (!AppUtils.isResultSuccess(root)) {
                activity.dismissDialog();
                AppUtils.showToast(activity, AppUtils.getResultInfo(data));
                return;
            }
            switch (msg.what) {
                case 11:
                    // The reminder reply comes back as what 24 to activity.handler.
                    HealthApi.addDrugReminder(activity.handler, RequestJson.buildReminderJson(data.optString("url"),
                            activity.timeView.getText().toString(), activity.secondView.getText().toString(),
                            activity.attentionId, activity.name));
                    break;
                case 24:
                    activity.dismissDialog();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.dismissDialog();
            AppUtils.showToast(activity, "网络错误");
        }
    }
}
