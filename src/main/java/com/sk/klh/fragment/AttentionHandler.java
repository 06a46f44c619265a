/*
 * Turns server replies and a local delay message into updates on AttentionListFragment. Message 6
 * carries the follow-list reply as a JSON string; message 2439 is the delayed notice that
 * loadNextPage posts when the last page came back short.
 */
package com.sk.klh.fragment;

import android.os.Handler;
import android.os.Message;

import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttentionHandler extends Handler {
    final AttentionListFragment fragment;

    AttentionHandler(AttentionListFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                RequestJson.logDebug("TYPE_GETATTENTIONLIST >>>>>>　");
                // The loading dialog is dismissed before parsing, so it closes whether the reply
                // succeeds, fails or is malformed.
                fragment.hideLoading();
                try {
                    // The data field is parsed before the success check, so a reply whose data is
                    // not a JSON object lands in the catch even when the result failed.
                    JSONObject json = new JSONObject((String) msg.obj);
                    JSONObject data = new JSONObject(json.optString("data"));
                    if (AppUtils.isResultSuccess(json)) {
                        JSONArray list = data.optJSONArray("attentionList");
                        fragment.handleAttentionList(list);
                    } else {
                        AppUtils.showToast(fragment.getActivity(), AppUtils.getResultInfo(data));
                    }
                } catch (JSONException e) {
                    // A malformed reply keeps the list's previous rows and shows a network error.
                    e.printStackTrace();
                    AppUtils.showToast(fragment.getActivity(), "网络错误");
                }
                break;
            case 2439:
                // Ends a pull-up gesture that found no further page.
                if (fragment.listView.isRefreshing()) {
                    fragment.listView.onRefreshComplete();
                }
                AppUtils.showToast(fragment.getContext(), "没有更多数据!");
                break;
        }
    }

}
