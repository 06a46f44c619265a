/*
 * Handler for the chat screen's server replies; each reply is a JSON string in msg.obj with a
 * "data" object. Code 21 fills in the contact name and one or two operator badges, and 23 loads a
 * page of content links into the pull-to-refresh list. Code 2439 ends a refresh with a
 * no-more-data toast, 39 opens the map screen with a location or an error message, and 40 reports
 * the result of cancelling the follow. Any JSONException, such as one from a missing required key,
 * is logged and shown as a fixed network-error toast.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import com.sk.klh.util.AppUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来处理返回结果
 * 
 */
class ChatHandler extends Handler {

    final ChatActivity chatActivity;

    ChatHandler(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 21: {
                    JSONObject root = new JSONObject((String) msg.obj);
                    JSONObject data = new JSONObject(root.optString("data"));
                    if (AppUtils.isResultSuccess(root)) {
                        // getString throws when "name" is missing, which sends control to the
                        // catch block below.
                        String name = data.getString("name");
                        chatActivity.nameText.setText(name);
                        chatActivity.nameTextTop.setText(name);

                        String operator = data.optString("operator");
                        if (operator != null && !operator.equals("")) {
                            // The operator text is split at its first colon: "A:B" fills both
                            // badges, "A:" fills only the left, ":B" only the right. Text with no
                            // colon goes whole into the left badge.
                            if (operator.contains(":")) {
                                String left = operator.substring(0,
                                        operator.indexOf(":"));
                                String right = operator.substring(
                                        operator.indexOf(":") + 1,
                                        operator.length());

                                // An empty half leaves its badge's visibility unchanged.
                                if (left != null && !left.equals("")) {
                                    chatActivity.leftParent.setVisibility(View.VISIBLE);
                                    chatActivity.leftNameText.setText(left);
                                    chatActivity.leftCircleText.setText(AppUtils.toPinyinInitials(left));
                                }

                                if (right != null && !right.equals("")) {
                                    chatActivity.rightParent.setVisibility(View.VISIBLE);
                                    chatActivity.rightNameText.setText(right);
                                    chatActivity.rightCircleText.setText(AppUtils.toPinyinInitials(right));
                                }
                            } else {
                                chatActivity.leftParent.setVisibility(View.VISIBLE);
                                chatActivity.leftNameText.setText(operator);
                                chatActivity.leftCircleText.setText(AppUtils.toPinyinInitials(operator));
                            }
                        }
                    } else {
                        AppUtils.showToast(chatActivity, AppUtils.getResultInfo(data));
                    }
                }
                break;
                case 23:
                    chatActivity.dismissLoading();
                    // The refresh indicator is stopped before parsing, so it ends even if the
                    // reply is malformed.
                    if (chatActivity.listView.isRefreshing()) {
                        chatActivity.listView.onRefreshComplete();
                    }

                    JSONObject root = new JSONObject((String) msg.obj);
                    JSONObject data = new JSONObject(root.optString("data"));
                    if (AppUtils.isResultSuccess(root)) {
                        // getJSONArray throws when "contentList" is absent; an empty array leaves
                        // both the list and the adapter untouched.
                        JSONArray array = data.getJSONArray("contentList");
                        if (array != null && array.length() > 0) {
                            // Page "1" replaces the current links; any later page is appended to
                            // them.
                            if (chatActivity.pageNum.equals("1")) {
                                chatActivity.links.clear();
                            }
                            // count holds the size of the page just received, not the running
                            // total.
                            chatActivity.count = array.length();
                            // Each entry becomes a map with the keys link, picUri, title and
                            // pushId. The values are read with optString, so a missing key gives a
                            // default and does not throw.
                            for (int i = 0; i < array.length(); i++) {
                                HashMap<String, String> row = new HashMap<String, String>();
                                JSONObject entry = array.optJSONObject(i);
                                String link = entry.optString("link");
                                String picUri = entry.optString("picUri");
                                String pushId = entry.optString("pushId");
                                String title = entry.optString("title");
                                row.put("link", link);
                                row.put("picUri", picUri != null ? picUri : "");
                                row.put("title", title != null ? title : "");
                                row.put("pushId", pushId);

                                chatActivity.links.add(row);
                            }
                            // The adapter is created on the first non-empty page and only notified
                            // on later ones.
                            if (chatActivity.adapter == null) {
                                chatActivity.adapter = new ChatAdapter(chatActivity);
                                chatActivity.listView.setAdapter(chatActivity.adapter);
                            } else {
                                chatActivity.adapter.notifyDataSetChanged();
                            }

                            if (chatActivity.listView.isRefreshing()) {
                                chatActivity.listView.onRefreshComplete();
                            }
                        }
                    } else {
                        AppUtils.showToast(chatActivity, AppUtils.getResultInfo(data));
                    }
                    break;
                // This case reads no reply body; it only stops a running refresh and tells the
                // user there is no more data.
                case 2439:
                    if (chatActivity.listView.isRefreshing()) {
                        chatActivity.listView.onRefreshComplete();
                    }
                    AppUtils.showToast(chatActivity, "没有更多数据!");
                    break;
                case 39:
                    chatActivity.dismissLoading();
                    JSONObject locationRoot = new JSONObject((String) msg.obj);
                    JSONObject locationData = new JSONObject(locationRoot.optString("data"));
                    // The map screen opens whether or not the request succeeded. Success adds a
                    // "location" LatLng and failure adds an "info" message; both carry the
                    // person's attention id.
                    Intent intent = new Intent(chatActivity, MapActivity.class);
                    if (AppUtils.isResultSuccess(locationRoot)) {
                        // Missing, empty or non-numeric coordinates default to 0.
                        double lon = locationData.optDouble("longitude", 0);
                        double lat = locationData.optDouble("latitude", 0);
                        // LatLng takes latitude first, then longitude, the reverse of the order in
                        // which they are read above.
                        LatLng point = new LatLng(lat, lon);
                        intent.putExtra("location", point);
                    } else {
                        intent.putExtra("info", AppUtils.getResultInfo(locationData));
                    }
                    intent.putExtra("attentionId", chatActivity.person.getAttentionId());
                    chatActivity.startActivity(intent);
                    break;
                case 40:
                    chatActivity.dismissLoading();
                    JSONObject cancelRoot = new JSONObject((String) msg.obj);
                    JSONObject cancelData = new JSONObject(cancelRoot.optString("data"));
                    // Only a toast follows; no list or view state changes here.
                    if (AppUtils.isResultSuccess(cancelRoot)) {
                        AppUtils.showToast(chatActivity, "取消关注成功!");
                    } else {
                        AppUtils.showToast(chatActivity, AppUtils.getResultInfo(cancelData));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(chatActivity, "网络错误");
        }
    }
}
