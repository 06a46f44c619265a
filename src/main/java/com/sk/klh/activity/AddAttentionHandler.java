/*
 * Handler for the add-attention reply on message code 22. It closes the progress dialog and parses
 * the JSON string in msg.obj. On success it returns RESULT_OK to the caller and finishes;
 * otherwise it shows the server's message as a long toast.
 */
package com.sk.klh.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sk.klh.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理服务器返回结果
 *
 */
class AddAttentionHandler extends Handler {

    final AddAttentionActivity addAttentionActivity;

    AddAttentionHandler(AddAttentionActivity addAttentionActivity) {
        super();
        this.addAttentionActivity = addAttentionActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 22:
                    // The dialog is closed before parsing, so it goes away even when the reply is
                    // malformed; in that case the JSONException is only logged.
                    addAttentionActivity.dismissDialog();
                    JSONObject root = new JSONObject((String) msg.obj);
                    JSONObject data = new JSONObject(root.optString("data"));
                    if (AppUtils.isResultSuccess(root)) {
                        addAttentionActivity.setResult(Activity.RESULT_OK);
                        addAttentionActivity.finish();
                    } else {
                        AppUtils.showLongToast(addAttentionActivity,
                                AppUtils.getResultInfo(data));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
