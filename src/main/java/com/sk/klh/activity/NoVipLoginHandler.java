/*
 * Drives the sign-in that follows registration on NoVIPActivity, over two replies. On success, the
 * register reply (what 2) sends a login request through activity.handler and keeps the loading
 * indicator up. The login reply (what 1) hides it, stores the session values and the phone number
 * and password with remember set, then opens HomeActivity in a cleared task. Failures show the
 * server's info text.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import org.json.JSONException;
import org.json.JSONObject;

class NoVipLoginHandler extends Handler {
    final NoVIPActivity activity;

    NoVipLoginHandler(NoVIPActivity noVIPActivity) {
        activity = noVIPActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.hideLoading();
                try {
                    JSONObject result = new JSONObject((String) message.obj);
                    // A login reply whose "data" can't be parsed is only logged; the loading
                    // indicator is already hidden by then.
                    JSONObject data = new JSONObject(result.optString("data"));
                    if (AppUtils.isResultSuccess(result)) {
                        AppUtils.saveUserToken(activity, data.optString("token"), data.optString("accountId"),
                                data.optString("flag"), data.optString("accountName"));
                        AppUtils.saveUserInfo(activity, activity.phoneNum, activity.password);
                        // The last argument 1 always marks the password as remembered, unlike
                        // MainLoginHandler, which takes it from a checkbox.
                        AppUtils.saveUserPassword(activity, activity.phoneNum, activity.password, 1);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    } else {
                        AppUtils.showLongToast(activity, AppUtils.getResultInfo(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject result = new JSONObject((String) message.obj);
                    if (AppUtils.isResultSuccess(result)) {
                        // The third value joins the phone number and the JPush registration ID;
                        // the login reply returns as what 1.
                        HealthApi.login(activity.handler, RequestJson.buildLoginWithPushJson(activity.phoneNum,
                                activity.password, activity.phoneNum + JPushInterface.getRegistrationID(activity)));
                    } else {
                        JSONObject data = new JSONObject(result.optString("data"));
                        AppUtils.showToast(activity, AppUtils.getResultInfo(data));
                        // Loading is hidden here only on failure; on success it stays up until the
                        // login reply.
                        activity.hideLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.hideLoading();
                    AppUtils.showToast(activity, "网络错误");
                }
                break;
            default:
                break;
        }
    }
}
