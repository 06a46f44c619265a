/*
 * Turns a health-summary reply into the health screen's header. On a successful what-7 message it
 * fills eight indicator layouts from the healthInfo object, and each call returns that indicator's
 * state. The eight states are folded through AppUtils.countTwos into one value, which picks the
 * background, status icon, text colour and message. Failures show the server's info text or a
 * network-error toast.
 */
package com.sk.klh.activity;

import android.os.Handler;
import android.os.Message;

import com.sk.reminder.R;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import org.json.JSONException;
import org.json.JSONObject;

class HealthHandler extends Handler {
    final HealthActivity activity;

    HealthHandler(HealthActivity healthActivity) {
        activity = healthActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default: break;

            case 7:
                // The dialog is hidden first, so it closes whatever the parse outcome.
                activity.hideLoading();
                try {
                    JSONObject result = new JSONObject((String)message.obj);
                    // data is parsed for both outcomes because the failure branch also reads its
                    // info text from it.
                    JSONObject data = new JSONObject(result.optString("data"));
                    if (AppUtils.isResultSuccess(result)) {
                        JSONObject healthInfo = data.optJSONObject("healthInfo");

                        // Each call writes one indicator into its layout and returns that
                        // indicator's state for the summary below. The keys are used as they stand
                        // in the reply.
                        int pressureState = RequestJson.applyDetectionResult(activity.bloodPressLayout, healthInfo.optJSONObject("xueya"));

                        int oxygenState = RequestJson.applyDetectionResult(activity.oxygenLayout, healthInfo.optJSONObject("xueyang"));

                        int sugarState = RequestJson.applyDetectionResult(activity.bloodSugarLayout, healthInfo.optJSONObject("xuetang"));

                        int fatState = RequestJson.applyDetectionResult(activity.fatLayout, healthInfo.optJSONObject("zhifang"));

                        int weightState = RequestJson.applyDetectionResult(activity.weightLayout, healthInfo.optJSONObject("tizhong"));

                        int temperatureState = RequestJson.applyDetectionResult(activity.temperatureLayout, healthInfo.optJSONObject("tiwen"));

                        int ecgState = RequestJson.applyDetectionResult(activity.ecgLayout, healthInfo.optJSONObject("xindian"));

                        int pulseState = RequestJson.applyDetectionResult(activity.pulseLayout, healthInfo.optJSONObject("maibo"));

                        // The summary value is read as follows: 0 means every indicator is normal,
                        // -1 means no data, and a positive value is the number of indicators to
                        // watch. For example, 2 yields a message counting 2 items. Any other
                        // negative value leaves the header views as they were.
                        int healthState = AppUtils.countTwos(pressureState, sugarState, ecgState, oxygenState, weightState, fatState, temperatureState, pulseState);
                        if (healthState == 0) {
                            activity.statusBackground.setImageResource(R.drawable.bg_ok);
                            activity.stateView.setImageResource(R.drawable.state_normal);
                            activity.infoView.setTextColor(activity.getResources().getColor(R.color.normal));
                            activity.infoView.setText("身体状况良好，请继续保持");
                        } else if (healthState == -1) {
                            activity.statusBackground.setImageResource(R.drawable.bg_nodata);
                            activity.stateView.setImageResource(R.drawable.state_no);
                            activity.infoView.setTextColor(activity.getResources().getColor(R.color.btn_not_click));
                            activity.infoView.setText("无数据");
                        } else if (healthState > 0) {
                            activity.statusBackground.setImageResource(R.drawable.bg_notok);
                            activity.stateView.setImageResource(R.drawable.state_bad);
                            activity.infoView.setTextColor(activity.getResources().getColor(R.color.bad));
                            activity.infoView.setText("您有" + healthState + "项指标需要保持关注!");
                        }
                    } else {
                        AppUtils.showToast(activity, AppUtils.getResultInfo(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(activity, "网络错误");
                }
                break;
        }
    }

}
