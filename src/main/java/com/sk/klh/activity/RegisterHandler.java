/*
 * Handles three messages on RegisterActivity. The confirmMember reply (what 3) opens NoVIPActivity
 * with the typed phone number and password on success. The sendVerifyCode reply (what 4) disables
 * the code button and starts its countdown on success. What 10 is a countdown tick. In both
 * replies, a failed result shows the server's info text and an unparseable reply is only logged.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sk.reminder.R;
import com.sk.klh.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                activity.hideLoading();
                try {
                    JSONObject result = new JSONObject((String) message.obj);
                    if (AppUtils.isResultSuccess(result)) {
                        Intent intent = new Intent(activity, NoVIPActivity.class);
                        intent.putExtra("phoneNum", activity.phoneEdit.getText().toString());
                        intent.putExtra("password", activity.passwordEdit.getText().toString());
                        activity.startActivity(intent);
                    } else {
                        JSONObject data = new JSONObject(result.optString("data"));
                        AppUtils.showToast(activity, AppUtils.getResultInfo(data));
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
                        // The first countdown message goes out at once, with what set to
                        // countdownWhat and arg1 set to countdownSeconds.
                        Message countdownMessage = activity.handler.obtainMessage(activity.countdownWhat, activity.countdownSeconds, 0);
                        activity.handler.sendMessage(countdownMessage);
                        // The button stays unclickable, with the disabled background, until the
                        // countdown ends.
                        activity.authCodeButton.setClickable(false);
                        activity.authCodeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_bg_cannot));
                        activity.authCodeButton.setText("\u91cd\u65b0\u53d1\u9001(" + activity.countdownSeconds + "s)");
                    } else {
                        JSONObject data = new JSONObject(result.optString("data"));
                        AppUtils.showToast(activity, AppUtils.getResultInfo(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                // arg1 carries the seconds left. With countdownSeconds 3, the ticks with arg1 3, 2
                // and 1 each subtract one, show 2s, 1s and 0s, and reschedule one second later;
                // the tick with arg1 0 resets the button.
                if (message.arg1 != 0) {
                    activity.countdownSeconds = activity.countdownSeconds - 1;
                    activity.authCodeButton.setText("\u91cd\u65b0\u53d1\u9001(" + activity.countdownSeconds + "s)");
                    Message countdownMessage = activity.handler.obtainMessage(activity.countdownWhat, activity.countdownSeconds, 0);
                    activity.handler.sendMessageDelayed(countdownMessage, 1000L);
                } else {
                    // The count is reset to the fixed 60 for the next request, not to any earlier
                    // value.
                    activity.countdownSeconds = 60;
                    activity.authCodeButton.setClickable(true);
                    activity.authCodeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_bg_can));
                    activity.authCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                }
                break;
            default:
                break;
        }
    }
}
