/*
 * Shows a followed person's page: name and avatar from the intent, a pull-to-refresh list of chat
 * content loaded in pages, and a popup menu of actions on that person. onCreate sends an
 * account-info request and the first chat-page request, and ChatHandler receives both replies.
 * refreshData restarts at page 1, and loadNextPage advances pageNum only when the last page was
 * full. A "type" of "1" switches to a special mode that shows up to two key/value rows and hides
 * the health entry in the popup. Location lookup and cancelling the follow go through HealthApi
 * behind a loading dialog, and the other actions launch activities.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.model.Person;
import com.sk.klh.util.RequestJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ChatActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Builds circular images that use the same placeholder while loading and on failure.
     */
    ImageOptions imageOptions;
    private ImageView addButton;

    PullToRefreshListView listView;
    ChatAdapter adapter;
    private PopupWindow popupWindow;
    private ImageView pictureView;
    TextView nameText;
    TextView nameTextTop;
    RelativeLayout leftParent;
    RelativeLayout rightParent;
    TextView leftCircleText;
    TextView leftNameText;
    TextView rightCircleText;
    TextView rightNameText;
    private TextView alertText;
    private String attentionId;
    private String name;

    private LinearLayout llContainer;

    private LinearLayout data1Layout, data2Layout;

    private TextView data1Name, data1Num;

    private TextView data2Name, data2Num;

    private ImageView backButton;

    private LoadingDialog loadingDialog;
    private int pageIndex = 0;
    /**
     * Holds the chat list's row data. onItemClick opens each map's "link" entry.
     */
    ArrayList<HashMap<String, String>> links = new ArrayList<HashMap<String, String>>();

    /**
     * Page size and number are strings because they go straight into the request JSON.
     * loadNextPage parses them both to compare and to increment.
     */
    private String pageSize = "10";
    String pageNum = "1";
    /**
     * Comes from the "person" extra and is dereferenced without a null check in showPopup and in
     * the alert and popup clicks, so launches that reach those paths need it.
     */
    Person person;
    private boolean isSpecial = false;

    private Handler handler = new ChatHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        imageOptions = new ImageOptions.Builder().setCircular(true)
                .setIgnoreGif(false).setFailureDrawableId(R.drawable.fg)
                .setLoadingDrawableId(R.drawable.fg)
                .build();
        initViews();
        attentionId = getIntent().getStringExtra("attentionId");
        String pic = getIntent().getStringExtra("pic");
        name = getIntent().getStringExtra("name");
        // Name and avatar are applied only when present; otherwise the layout defaults stay.
        if (name != null && !name.equals("")) {
            nameText.setText(name);
            nameTextTop.setText(name);
        }
        if (pic != null && !pic.equals("")) {
            x.image().bind(pictureView, pic, imageOptions);
        }
        // 获取被关注人信息
        HealthApi.getMineInfo(handler, RequestJson.buildAccountJson(attentionId));

        // 获取聊天内容
        HealthApi.queryChatContent(handler,
                RequestJson.buildPagedAttentionJson(attentionId, pageSize, pageNum));

        listView.setOnItemClickListener(this);

        // 特殊情况
        person = (Person) getIntent().getSerializableExtra("person");
        String type = getIntent().getStringExtra("type");
        // Only the exact string "1" enables special mode. key1 and value1 are shown as given, and
        // the second row is hidden when key2 is null.
        if (type != null && type.equals("1")) {
            isSpecial = true;
            llContainer.setVisibility(View.VISIBLE);
            String key1 = getIntent().getStringExtra("key1");
            String value1 = getIntent().getStringExtra("value1");
            String key2 = getIntent().getStringExtra("key2");
            String value2 = getIntent().getStringExtra("value2");

            data1Name.setText(key1);
            data1Num.setText(value1);

            if (key2 == null) {
                data2Layout.setVisibility(View.GONE);
            } else {
                data2Name.setText(key2);
                data2Num.setText(value2);
            }
        }
    }

    private void initViews() {

        data1Layout = (LinearLayout) findViewById(R.id.data1);
        data2Layout = (LinearLayout) findViewById(R.id.data2);

        data1Name = (TextView) findViewById(R.id.data1_name);
        data1Num = (TextView) findViewById(R.id.data1_num);
        data2Name = (TextView) findViewById(R.id.data2_name);
        data2Num = (TextView) findViewById(R.id.data2_num);

        listView = (PullToRefreshListView) findViewById(R.id.chat);
        //设置刷新模式
        listView.setMode(Mode.BOTH);

        // Mode.BOTH allows pulling from both the top and the bottom of the list.
        listView.setOnRefreshListener(new ChatPullRefreshListener(this));

        adapter = new ChatAdapter(this);
        listView.setAdapter(adapter);

        nameText = (TextView) findViewById(R.id.name);
        pictureView = (ImageView) findViewById(R.id.pict);
        nameTextTop = (TextView) findViewById(R.id.name_t);

        leftParent = (RelativeLayout) findViewById(R.id.parent_name1);
        rightParent = (RelativeLayout) findViewById(R.id.parent_name2);
        leftCircleText = (TextView) findViewById(R.id.circle_left);
        leftNameText = (TextView) findViewById(R.id.name1);

        rightCircleText = (TextView) findViewById(R.id.circle_right);
        rightNameText = (TextView) findViewById(R.id.name2);

        alertText = (TextView) findViewById(R.id.alert);
        llContainer = (LinearLayout) findViewById(R.id.ll);

        alertText.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.goback);
        backButton.setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.add);
        addButton.setOnClickListener(this);
    }

    private void showPopup(View anchor) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout2, null);
        TextView healthText = (TextView) popupView.findViewById(R.id.health);
        TextView locationText = (TextView) popupView.findViewById(R.id.location);
        TextView alarmText = (TextView) popupView.findViewById(R.id.alarm);
        TextView teamText = (TextView) popupView.findViewById(R.id.team);
        TextView cancleAttention = (TextView) popupView
                .findViewById(R.id.cancleAttention);
        View locationLine = popupView.findViewById(R.id.locationline);
        View cancelAttentionLine = popupView.findViewById(R.id.cancleAttentionl);

        // Both flags are compared with equals on person's values, so those values must be
        // non-null. Cancel-follow is hidden when getIsMyself is "1", and location appears only
        // when getIsInstancy is "1".
        if (person.getIsMyself().equals("1")) {
            cancleAttention.setVisibility(View.GONE);
            cancelAttentionLine.setVisibility(View.GONE);
        } else {
            cancleAttention.setOnClickListener(this);
        }

        if (person.getIsInstancy().equals("1")) {
            locationText.setOnClickListener(this);
        } else {
            locationText.setVisibility(View.GONE);
            locationLine.setVisibility(View.GONE);
        }

        // Special mode hides the health entry and also the location separator, even when the
        // location entry itself stays visible.
        if (isSpecial) {
            healthText.setVisibility(View.GONE);
            locationLine.setVisibility(View.GONE);
        }

        healthText.setOnClickListener(this);

        alarmText.setOnClickListener(this);

        teamText.setOnClickListener(this);

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.button_bg));

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Creates the dialog and shows it on first use. Later calls re-show it only when hidden, so
     * repeated calls never stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Resets to the first page of 10 before requesting, so a pull from the top always reloads from
     * the start.
     */
    final void refreshData() {
        pageSize = "10";
        pageNum = "1";
        // 获取聊天内容
        HealthApi.queryChatContent(handler,
                RequestJson.buildPagedAttentionJson(attentionId, pageSize, pageNum));
        showLoading();
    }

    /**
     * The size of the last loaded page, as loadNextPage compares it. It starts at 0, so a
     * next-page pull before any data arrives takes the no-more-data path.
     */
    int count = 0;

    final void loadNextPage() {
        // fewer items than a page means there is nothing more to load
        if (count < Integer.parseInt(pageSize)) {
            // No request is made in this case; a delayed empty message reaches the handler one
            // second later.
            handler.sendEmptyMessageDelayed(2439, 1000);
        } else {
            // For example, with pageSize "10", a count of 10 and pageNum "1", pageNum becomes "2"
            // and that page is requested. A count of 7 would have taken the branch above instead.
            pageNum = Integer.parseInt(pageNum) + 1 + "";
            // 获取聊天内容
            HealthApi.queryChatContent(handler,
                    RequestJson.buildPagedAttentionJson(attentionId, pageSize, pageNum));
            showLoading();
        }
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The pull-to-refresh list reports its refresh header as position 0, so row position 1 is
        // links index 0.
        String url = links.get(position - 1).get("link"); //链接
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("link", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the switch; every other id goes through the switch.
        if (v.getId() == R.id.goback) {
            finish();
        } else {
            switch (v.getId()) {
                case R.id.add:
                    showPopup(v);
                    break;
                case R.id.alert:
                    Intent intent = new Intent(this, AlertActivity.class);
                    intent.putExtra("attentionId", attentionId);
                    intent.putExtra("name", name);
                    // The person's isMyself value is forwarded here, so person must be set for
                    // this click.
                    intent.putExtra("isMySelf", person.getIsMyself());

                    startActivity(intent);
                    break;
                case R.id.health:
                    popupWindow.dismiss();
                    Intent healthIntent = new Intent(this, HealthActivity.class);
                    // Uses person's own attentionId, pic and name rather than the intent values,
                    // and passes the whole person along.
                    healthIntent.putExtra("attentionId", person.getAttentionId());
                    healthIntent.putExtra("pic", person.getPic());
                    healthIntent.putExtra("name", person.getName());
                    healthIntent.putExtra("person", person);

                    startActivity(healthIntent);
                    break;
                case R.id.location:
                    popupWindow.dismiss();
                    // The answer comes back to ChatHandler, and showLoading keeps the dialog up in
                    // the meantime.
                    HealthApi.queryCurrentLocation(handler,
                            RequestJson.buildDetectionNowJson(person.getAttentionId()));
                    showLoading();
                    break;
                case R.id.alarm:
                    Intent birthdayIntent = new Intent(this, BirthdayActivity.class);
                    birthdayIntent.putExtra("attentionId", attentionId);
                    // The name is read from the displayed name text, which still holds the layout
                    // default when no name extra was given.
                    birthdayIntent.putExtra("name",
                            ChatActivity.this.nameText.getText().toString());
                    startActivity(birthdayIntent);
                    popupWindow.dismiss();
                    break;
                case R.id.team:
                    popupWindow.dismiss();
                    Intent intentTeam = new Intent(this, RelativeActivity.class);
                    intentTeam.putExtra("attentionId", attentionId);
                    startActivity(intentTeam);
                    break;
                case R.id.cancleAttention:
                    popupWindow.dismiss();
                    // 取消关注
                    HealthApi.deleteAttention(handler,
                            RequestJson.buildAttentionAccountJson(attentionId));
                    showLoading();
                    break;

                default:
                    break;
            }
        }
    }
}
