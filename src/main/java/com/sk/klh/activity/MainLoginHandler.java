/*
 * Turns the login reply (what 1) into the next screen for MainActivity. The login dialog closes on
 * any such reply. A successful result then stores the session values from data and the typed
 * credentials and opens HomeActivity; a failed one shows the server's info as a long toast.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sk.klh.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MainLoginHandler extends Handler {
    final MainActivity activity;

    MainLoginHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.loginDialog.dismiss();
                try {
                    JSONObject result = new JSONObject((String) message.obj);
                    // A reply without a parseable "data" object throws here and is only logged, so
                    // the dialog closes with no message.
                    JSONObject data = new JSONObject(result.optString("data"));
                    if (AppUtils.isResultSuccess(result)) {
                        AppUtils.saveUserToken(activity, data.optString("token"), data.optString("accountId"),
                                data.optString("flag"), data.optString("accountName"));
                        AppUtils.saveUserInfo(activity, activity.username, activity.password);
                        // The remember-password checkbox decides the stored flag: checked gives 1,
                        // unchecked 0.
                        AppUtils.saveUserPassword(activity, activity.username, activity.password,
                                activity.rememberPasswordBox.isChecked() ? 1 : 0);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back from
                        // HomeActivity does not return to login.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        AppUtils.showLongToast(activity, AppUtils.getResultInfo(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
