/*
 * Shows the latest ECG measurement of a followed person. The image and time come from a required
 * "bundle" extra. onCreate also requests the person's account info and posts an ECG health-record
 * request, with EcgHealthHandler receiving both replies. A loading dialog stays up until
 * dismissLoading is called. The top-right button opens a popup of contact actions, and the history
 * row opens ECGHealthHistoryDataActivity for the same attentionId.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.health.activity.ECGHealthHistoryDataActivity;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.model.Person;
import com.sk.klh.util.RequestJson;

import org.xutils.x;

public class ECGHealthActivity extends BaseActivity implements
        View.OnClickListener {

    Person person;
    PopupWindow popupWindow;
    ImageView picture;
    TextView timeText;
    String time;
    String pic;
    private LoadingDialog loadingDialog;
    private String isMySelf;

    String attentionId;
    String picUrl;
    String name;
    String phone;

    private RelativeLayout historyLayout;

    /**
     * Receives the replies to both requests sent in onCreate; it is given this activity so it can
     * update it.
     */
    private Handler handler = new EcgHealthHandler(this);

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecghealthdata);

        picture = (ImageView) findViewById(R.id.whichPic);
        timeText = (TextView) findViewById(R.id.time);

        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.goback).setOnClickListener(this);

        historyLayout = (RelativeLayout) findViewById(R.id.historydata);

        attentionId = getIntent().getStringExtra("attentionId");
        person = (Person) getIntent().getSerializableExtra("person");

        // The "bundle" extra is required; without it bundle is null and reading time throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        // The two-argument getString returns "" rather than null when a key is missing.
        time = bundle.getString("time", "");
        pic = bundle.getString("pic", "");
        if (pic != null) {
            x.image().bind(picture, pic);
        }
        timeText.setText("测量时间：" + time);

        historyLayout.setOnClickListener(this);

        // The top-level pic extra is kept separately from the bundle's pic, which is the
        // measurement image.
        picUrl = getIntent().getStringExtra("pic");
        name = getIntent().getStringExtra("name");

        isMySelf = getIntent().getStringExtra("isMySelf");

        // 获取被关注人信息
        HealthApi.getMineInfo(handler, RequestJson.buildAccountJson(attentionId));

        // Posts with HealthDataType.ECG. The loading dialog shown next stays up until
        // dismissLoading is called.
        HealthApi.postHealthRecord(handler, RequestJson.buildAttentionJson(attentionId),
                HealthDataType.ECG);
        showLoading();

    }

    /**
     * Creates the dialog and shows it on first use. Later calls re-show it only if hidden, so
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;

            case R.id.add:
                showPopup(v);
                break;

            case R.id.historydata:
                // Passes only attentionId; the history screen receives no person or bundle.
                Intent intent = new Intent(this, ECGHealthHistoryDataActivity.class);
                intent.putExtra("attentionId", attentionId);
                startActivity(intent);

            default:
                break;
        }
    }

    private void showPopup(View anchor) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout1, null);
        TextView talkText = (TextView) popupView.findViewById(R.id.talk);
        TextView callText = (TextView) popupView.findViewById(R.id.call);
        TextView msgText = (TextView) popupView.findViewById(R.id.msg);

        // When isMySelf is "1", call and message are hidden along with their separator lines,
        // leaving only the talk entry.
        if (isMySelf != null && isMySelf.equals("1")) {
            popupView.findViewById(R.id.line).setVisibility(View.GONE);
            popupView.findViewById(R.id.line1).setVisibility(View.GONE);
            callText.setVisibility(View.GONE);
            msgText.setVisibility(View.GONE);
        }

        // Each popup listener is given this activity rather than the popup.
        talkText.setOnClickListener(new OpenChatClickListener(this));

        callText.setOnClickListener(new CallClickListener(this));

        msgText.setOnClickListener(new MsgClickListener(this));

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.button_bg));

        popupWindow.showAsDropDown(anchor);
    }

}
