/*
 * Shows the drug reminders of one followed person and lets the user add or delete them. onCreate
 * sends a reminder query through HealthApi, with AlertHandler receiving the reply, and
 * loadReminders turns the returned JSON array into the reminders list that the list adapter
 * displays. Tapping a row opens a delete popup that carries that row's remindId. A successful
 * return from AddAlertActivity re-runs the first-page query so the list shows the new entry.
 */
package com.sk.klh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.util.RequestJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Holds one map per reminder, keyed by the JSON field names. Row positions in alertList index
     * this list directly, so it must stay in the order loadReminders adds entries.
     */
    ArrayList<HashMap<String, String>> reminders = new ArrayList<HashMap<String, String>>();
    ListView alertList;
    AlertListAdapter adapter;
    PopupWindow popupWindow;
    private ImageView goBackButton;
    private ImageView addButton;
    String isMySelf = "";

    /**
     * Paging values are sent as strings. Every query here asks for page "1" of 30, so at most the
     * first 30 reminders are requested.
     */
    String pageSize = "30";
    String pageNum = "1";
    Handler handler = new AlertHandler(this);
    String attentionId;
    private String name;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        initViews();
        name = getIntent().getStringExtra("name");

        attentionId = getIntent().getStringExtra("attentionId");

        isMySelf = getIntent().getStringExtra("isMySelf");

        String type = getIntent().getStringExtra("type");

        // A "jpush" launch also carries an accountId extra and uses the account-specific request
        // builder. Any other or missing type uses the plain attention-list request.
        if (type != null && type.equals("jpush")) {
            String accountId = getIntent().getStringExtra("accountId");
            HealthApi.queryDrugReminders(handler, RequestJson.buildAttentionListForAccountJson(
                    pageSize, pageNum, accountId, attentionId, isMySelf));
        } else {
            HealthApi.queryDrugReminders(handler, RequestJson.buildAttentionListJson(pageSize,
                    pageNum, attentionId, isMySelf));
        }
    }

    private void initViews() {
        alertList = (ListView) findViewById(R.id.alertlist);
        goBackButton = (ImageView) findViewById(R.id.goback);

        addButton = (ImageView) findViewById(R.id.add);
        addButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);

        alertList.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String remindId = reminders.get(position).get("remindId");

        showDeletePopup(view, remindId);
    }

    /**
     * Inflates the delete popup and binds its button to AlertDeleteListener with the tapped
     * reminder's id. The popup is focusable, so it takes touches until it is dismissed.
     */
    private void showDeletePopup(View anchor, final String remindId) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout3,
                null);
        TextView delete = (TextView) popupView.findViewById(R.id.delete);

        delete.setOnClickListener(new AlertDeleteListener(this, remindId));

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.button_bg));

        // Gets the tapped row's screen position: the x offset is the row's horizontal center and
        // the y offset is its bottom edge. For example, a row 600px wide at (0, 400) with height
        // 120 gives (300, 520).
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]
                + anchor.getWidth() / 2, location[1] + anchor.getHeight());
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, AddAlertActivity.class);
                intent.putExtra("attentionId", attentionId);
                intent.putExtra("name", name);
                // Request code 100 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 100);

                break;

            case R.id.goback:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads. The reload always uses buildAttentionListJson, even
        // when this screen was opened with the "jpush" type.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            pageSize = "30";
            pageNum = "1";
            HealthApi.queryDrugReminders(handler, RequestJson.buildAttentionListJson(
                    pageSize, pageNum, attentionId, isMySelf));
        }
    }

    /**
     * 加载用药信息
     *
     * @param reminderList
     * @throws JSONException
     */
    final void loadReminders(JSONArray reminderList) throws JSONException {
        // Cleared first so each load replaces the list rather than appending to it. A null or
        // empty array leaves the list empty, and the adapter is still refreshed so it shows no
        // rows.
        reminders.clear();
        if (reminderList == null || reminderList.length() <= 0) {
        } else {
            for (int i = 0; i < reminderList.length(); i++) {
                JSONObject reminder;
                reminder = reminderList.getJSONObject(i);
                // optString gives an empty string for a missing key, so a reminder with missing
                // fields still produces a map with all six keys.
                String remindTime = reminder.optString("remindTime");
                String id = reminder.optString("remindId");
                String content = reminder.optString("content");
                String userName = reminder.optString("userName");
                String memberName = reminder.optString("memberName");
                String duration = reminder.optString("duration");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("remindTime", remindTime);
                map.put("remindId", id);
                map.put("content", content);
                map.put("userName", userName);
                map.put("memberName", memberName);
                map.put("duration", duration);
                reminders.add(map);
            }
        }
        // The adapter is created on the first load and reused after that. Later loads only call
        // notifyDataSetChanged, which relies on the same reminders list being refilled in place
        // rather than replaced.
        if (adapter == null) {
            adapter = new AlertListAdapter(this);
            alertList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
