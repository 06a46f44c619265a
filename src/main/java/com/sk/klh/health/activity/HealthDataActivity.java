/*
 * Shows the latest record of one health data type for one person, and links to that type's history
 * and to the contact options. initViews reads the intent extras, then sends a health-record
 * request and an account-info request that both answer to the same HealthDataHandler, and shows a
 * loading dialog until they arrive. The package-private views and fields are left reachable by the
 * handler and the click listeners, which are each built with this activity. A click on the history
 * area passes the type, the attentionId and the values currently shown to
 * HealthHistoryDataActivity. A click on the add button opens a popup with talk, call and message
 * options.
 */
package com.sk.klh.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.activity.BaseActivity;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.model.Person;
import com.sk.klh.util.RequestJson;

public class HealthDataActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;

	private ImageView addButton;

	TextView whichTextView;

	TextView data1NameView;

	TextView data1NumView;

	TextView data2NameView;

	TextView data2NumView;

	TextView timeView;

	TextView tipView;

	ImageView whichPicView;

	LinearLayout data1Layout;

	LinearLayout data2Layout;

	private RelativeLayout historyDataLayout;

	Person person;

	HealthDataType dataType;
	private String personType;

	private LoadingDialog loadingDialog;

	String attentionId; // 被关注对象的attentionId
	String dataName;
	String phone;
	String pic;

	PopupWindow popupWindow;

	/**
	 * Created in a field initializer with this activity, so it exists before initViews sends the
	 * two requests.
	 */
	private Handler handler = new HealthDataHandler(
			this);

	/**
	 * Reads the intent extras and sends the record and account requests on the same handler; a
	 * missing "person" or "type" extra makes getIsMyself or toString throw.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.titlename);

		whichTextView = (TextView) findViewById(R.id.whichText);
		data1NumView = (TextView) findViewById(R.id.data1_num);
		data1NameView = (TextView) findViewById(R.id.data1_name);
		data2NumView = (TextView) findViewById(R.id.data2_num);
		data2NameView = (TextView) findViewById(R.id.data2_name);
		timeView = (TextView) findViewById(R.id.time);
		tipView = (TextView) findViewById(R.id.tip);
		addButton = (ImageView) findViewById(R.id.add);
		addButton.setOnClickListener(this);

		whichPicView = (ImageView) findViewById(R.id.whichPic);

		data1Layout = (LinearLayout) findViewById(R.id.data1);
		data2Layout = (LinearLayout) findViewById(R.id.data2);

		historyDataLayout = (RelativeLayout) findViewById(R.id.historydata);
		historyDataLayout.setOnClickListener(this);
		dataType = (HealthDataType) getIntent().getSerializableExtra("type");
		attentionId = getIntent().getStringExtra("attentionId");
		pic = getIntent().getStringExtra("pic");
		person = (Person) getIntent().getSerializableExtra("person");
		// The value "1" later hides the call and message options in the popup.
		personType = person.getIsMyself();

		titleView.setText(dataType.toString());

		// Both requests share one handler, so their replies can arrive in either order, and the
		// loading dialog is shown only once for the two of them.
		HealthApi.postHealthRecord(handler, RequestJson
				.buildAttentionJson(attentionId), dataType);
		HealthApi.getMineInfo(handler, RequestJson
				.buildAccountJson(attentionId));
		showLoadingDialog();

		findViewById(R.id.goback).setOnClickListener(new HealthDataFinishClickListener(this));

	}

	@SuppressWarnings("deprecation")
	private void showPopupMenu(View anchor) {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_layout1,
				null);
		TextView talkView = (TextView) view.findViewById(R.id.talk);
		TextView callView = (TextView) view.findViewById(R.id.call);
		TextView msgView = (TextView) view.findViewById(R.id.msg);
		// The null check comes first because the person's flag may be absent. When the flag is
		// "1", only the talk option stays, with both divider lines hidden.
		if (personType != null && personType.equals("1")) {
			view.findViewById(R.id.line).setVisibility(View.GONE);
			view.findViewById(R.id.line1).setVisibility(View.GONE);
			callView.setVisibility(View.GONE);
			msgView.setVisibility(View.GONE);
		}
		talkView.setOnClickListener(new HealthDataChatClickListener(this));
		callView.setOnClickListener(new HealthDataCallClickListener(this));
		msgView.setOnClickListener(new HealthDataSmsClickListener(this));

		// The last argument makes the popup focusable, so it takes key events such as back while
		// it is open.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		// The background drawable is set because, on older Android versions, a popup without one
		// is not dismissed by an outside touch.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_bg));
		// Shown directly below the add button that was clicked.
		popupWindow.showAsDropDown(anchor);

	}

	/**
	 * The dialog is created lazily and reused; the second check reopens it on later calls.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.historydata:
			Intent intent = new Intent(HealthDataActivity.this,
					HealthHistoryDataActivity.class);
			intent.putExtra("type", dataType);
			intent.putExtra("attentionId", attentionId);
			// The history screen shows these exact texts in its header, so they must already hold
			// the latest values when the click happens.
			intent.putExtra("key1", data1NameView.getText().toString());
			intent.putExtra("value1", data1NumView.getText().toString());
			// The second pair is sent only while it is visible. The history screen hides its
			// second block when "key2" is missing.
			if (data2Layout.getVisibility() == View.VISIBLE) {
				intent.putExtra("key2", data2NameView.getText().toString());
				intent.putExtra("value2", data2NumView.getText().toString());
			}
			startActivity(intent);
			break;
		case R.id.add:
			 showPopupMenu(v);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthdata);
		// initViews must run after setContentView, because every findViewById in it needs the
		// inflated layout.
		initViews();
	}

	

}
