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
                activity.hideLoading();
                try {
                    JSONObject result = new JSONObject((String)message.obj);
                    JSONObject data = new JSONObject(result.optString("data"));
                    if (AppUtils.isResultSuccess(result)) {
                        int i;
                        data.optString("attendIndicator");
                        JSONObject healthInfo = data.optJSONObject("healthInfo");

                        JSONObject jsonRes1 = healthInfo.optJSONObject("xueya");
                        int pressureState = RequestJson.applyDetectionResult(activity.bloodPressLayout, jsonRes1);

                        JSONObject jsonRes2 = healthInfo.optJSONObject("xueyang");
                        int oxygenState = RequestJson.applyDetectionResult(activity.oxygenLayout, jsonRes2);

                        JSONObject jsonRes3 = healthInfo.optJSONObject("xuetang");
                        int sugarState = RequestJson.applyDetectionResult(activity.bloodSugarLayout, jsonRes3);

                        JSONObject jsonRes4 = healthInfo.optJSONObject("zhifang");
                        int fatState = RequestJson.applyDetectionResult(activity.fatLayout, jsonRes4);

                        JSONObject jsonRes5 = healthInfo.optJSONObject("tizhong");
                        int weightState = RequestJson.applyDetectionResult(activity.weightLayout, jsonRes5);

                        JSONObject jsonRes6 = healthInfo.optJSONObject("tiwen");
                        int temperatureState = RequestJson.applyDetectionResult(activity.temperatureLayout, jsonRes6);

                        JSONObject jsonRes7 = healthInfo.optJSONObject("xindian");
                        int ecgState = RequestJson.applyDetectionResult(activity.ecgLayout, jsonRes7);

                        JSONObject jsonRes8 = healthInfo.optJSONObject("maibo");
                        i = RequestJson.applyDetectionResult(activity.plusLayout, jsonRes8);

                        i = AppUtils.countTwos(pressureState, sugarState, ecgState, oxygenState, weightState, fatState, temperatureState, i);
                        if (i == 0) {
                            activity.statusBackground.setImageResource(R.drawable.bg_ok);
                            activity.stateView.setImageResource(R.drawable.state_normal);
                            activity.infoView.setTextColor(activity.getResources().getColor(R.color.normal));
                            activity.infoView.setText("身体状况良好，请继续保持");
                        } else if (i == -1) {
                            activity.statusBackground.setImageResource(R.drawable.bg_nodata);
                            activity.stateView.setImageResource(R.drawable.state_no);
                            activity.infoView.setTextColor(activity.getResources().getColor(R.color.btn_not_click));
                            activity.infoView.setText("无数据");
                        } else if (i > 0) {
                            activity.statusBackground.setImageResource(R.drawable.bg_notok);
                            activity.stateView.setImageResource(R.drawable.state_bad);
                            activity.infoView.setTextColor(activity.getResources().getColor(R.color.bad));
                            activity.infoView.setText((new StringBuilder("您有")).append(i).append("项指标需要保持关注!").toString());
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
