/*
 * Handles the password screen's server replies and countdown ticks on the UI thread, dispatching
 * on message.what. A successful what-4 reply starts a one-second countdown that locks the code
 * button. A successful what-5 reply chains a login request built from the activity's phone and new
 * password. A successful what-1 reply stores the session and opens the home screen. The handler
 * reads and writes the activity's phone, password, countdown counter and button directly.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import org.json.JSONException;
import org.json.JSONObject;

class GetPasswordHandler extends Handler {
    final GetPasswordActivity activity;

    GetPasswordHandler(GetPasswordActivity getPasswordActivity) {
        activity = getPasswordActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.hideLoading();
                try {
                    // data is parsed before the success check, so a reply whose data string is
                    // missing or not an object ends in the catch. The loading dialog is already
                    // hidden by then.
                    JSONObject result = new JSONObject((String) message.obj);
                    JSONObject data = new JSONObject(result.optString("data"));
                    if (AppUtils.isResultSuccess(result)) {
                        String token = data.optString("token");
                        String accountId = data.optString("accountId");
                        String flag = data.optString("flag");
                        String accountName = data.optString("accountName");
                        // Saves the session fields from the reply, then the phone and new password
                        // held by the activity, which are the values the login request was built
                        // from.
                        AppUtils.saveUserToken(activity, token, accountId, flag, accountName);
                        AppUtils.saveUserInfo(activity, activity.phone, activity.newPwd);
                        AppUtils.saveUserPassword(activity, activity.phone, activity.newPwd, 1);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing
                        // back from home does not return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    } else {
                        AppUtils.showLongToast(activity, AppUtils.getResultInfo(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                activity.hideLoading();
                try {
                    JSONObject result = new JSONObject((String) message.obj);
                    if (AppUtils.isResultSuccess(result)) {
                        // arg1 carries the seconds left. This first tick is sent with no delay, so
                        // the 60 s label written below is replaced by 59 s almost at once.
                        Message countdownMessage = activity.handler.obtainMessage(activity.countdownWhat, activity.countdownSeconds, 0);
                        activity.handler.sendMessage(countdownMessage);
                        activity.getCodeButton.setClickable(false);
                        activity.getCodeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_bg_cannot));
                        activity.getCodeButton.setText("\u91cd\u65b0\u53d1\u9001(" + activity.countdownSeconds + "s)");
                    } else {
                        JSONObject data = new JSONObject(result.optString("data"));
                        AppUtils.showToast(activity, AppUtils.getResultInfo(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // On success the loading dialog is left showing because the login request sent
                // next is still pending. Only the failure paths here hide it.
                try {
                    JSONObject result = new JSONObject((String) message.obj);
                    if (AppUtils.isResultSuccess(result)) {
                        String loginJson = RequestJson.buildLoginWithPushJson(activity.phone, activity.newPwd, JPushInterface.getRegistrationID(activity));
                        HealthApi.login(activity.handler, loginJson);
                    } else {
                        JSONObject data = new JSONObject(result.optString("data"));
                        AppUtils.showToast(activity, AppUtils.getResultInfo(data));
                        activity.hideLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.hideLoading();
                    AppUtils.showToast(activity, "网络错误");
                }
                break;
            case 10:
                // Trace with 60 seconds: arg1 60 sets the counter to 59 and schedules arg1 59 one
                // second later. Each tick lowers it by one until arg1 1 sets 0 and schedules arg1
                // 0, which lands in the else branch. The button stays locked for about 60 seconds.
                if (message.arg1 != 0) {
                    activity.countdownSeconds = activity.countdownSeconds - 1;
                    activity.getCodeButton.setText("\u91cd\u65b0\u53d1\u9001(" + activity.countdownSeconds + "s)");
                    Message countdownMessage = activity.handler.obtainMessage(activity.countdownWhat, activity.countdownSeconds, 0);
                    activity.handler.sendMessageDelayed(countdownMessage, 1000L);
                } else {
                    // The counter is reset to 60 so the next code request starts a fresh
                    // countdown, and the button becomes clickable again.
                    activity.countdownSeconds = 60;
                    activity.getCodeButton.setClickable(true);
                    activity.getCodeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_bg_can));
                    activity.getCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                }
                break;
            default:
                break;
        }
    }
}
