/*
 * Shows the history of one health data type: a header with the key/value pairs passed from
 * HealthDataActivity, a column title row chosen by type, a list, and an optional horizontal chart.
 * initViews reads the extras, fills the header, adds the title row, then sends one paged history
 * request to HealthHistoryHandler and shows a loading dialog. The chart area stays hidden until
 * addChartView is called. The package-private lists, adapter and list view are left for the
 * handler and the adapter to fill and read.
 */
package com.sk.klh.health.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.activity.BaseActivity;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.model.DataPoint;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.util.RequestJson;
import com.sk.klh.view.ChartView;

import java.util.ArrayList;
import java.util.HashMap;

public class HealthHistoryDataActivity extends BaseActivity {
	HealthDataType dataType;
	String attentionId; // 被关注对象的attentionId

	private TextView titleView;
	private TextView data1NameView;
	private TextView data1NumView;
	private TextView data2NameView;
	private TextView data2NumView;

	private LinearLayout includeTitleLayout;
	private LinearLayout data1Layout;
	private LinearLayout data2Layout;

	ListView historyListView;
	HealthHistoryAdapter adapter;

	/**
	 * The rows for the list, keyed by strings.
	 */
	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	/**
	 * records holds the chart's main series and compareRecords its second series; both are passed
	 * to addChartView.
	 */
	ArrayList<DataPoint> records = new ArrayList<DataPoint>();
	ArrayList<DataPoint> compareRecords = new ArrayList<DataPoint>();
	/**
	 * Both values are used only by the single request in initViews, so this screen asks only for
	 * the first 30 records.
	 */
	private String pageSize = "30";
	private String pageIndex = "1";

	private HorizontalScrollView scrollView;
	private LinearLayout contentLayout;
	private LoadingDialog loadingDialog;

	/**
	 * 绘制表格的折线图。
	 * 
	 * @param values
	 * @param unit
	 * @param compareValues
	 */
	final void addChartView(ArrayList<DataPoint> values, String unit,
			ArrayList<DataPoint> compareValues) {

		// The scroll area starts hidden and is shown only when a chart is added.
		scrollView.setVisibility(View.VISIBLE);
		ChartView chartView = new ChartView(this);
		// The height is 200dp converted to pixels with the screen density; for example, a density
		// of 2.0 gives 400 px. The width wraps the content, so a wide chart scrolls horizontally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						200, getResources().getDisplayMetrics()));
		chartView.setLayoutParams(params);
		// The chart is given both series and the unit before it is added to the layout.
		chartView.setData(values, unit, compareValues);
		// contentLayout is never cleared, so each call appends another chart next to the earlier
		// ones.
		contentLayout.addView(chartView);

	}

	private Handler handler = new HealthHistoryHandler(this);

	private void initViews() {
		findViewById(R.id.goback).setOnClickListener(new HealthHistoryFinishClickListener(this));
		scrollView = (HorizontalScrollView) findViewById(R.id.hor);
		contentLayout = (LinearLayout) findViewById(R.id.ll);
		// Hidden so that an empty chart area does not show before any data arrives.
		scrollView.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.name);
		data1Layout = (LinearLayout) findViewById(R.id.data1);
		data2Layout = (LinearLayout) findViewById(R.id.data2);
		data1NameView = (TextView) findViewById(R.id.data1_name);
		data1NumView = (TextView) findViewById(R.id.data1_num);
		data2NameView = (TextView) findViewById(R.id.data2_name);
		data2NumView = (TextView) findViewById(R.id.data2_num);
		includeTitleLayout = (LinearLayout) findViewById(R.id.includetitle);
		historyListView = (ListView) findViewById(R.id.historydata);
		dataType = (HealthDataType) getIntent().getSerializableExtra("type");
		attentionId = getIntent().getStringExtra("attentionId");
		// The "type" extra is required: dataType is dereferenced here and switched on in
		// addTitleLayout.
		titleView.setText(dataType.toString() + " - 历史数据");

		String key1 = getIntent().getStringExtra("key1");
		String value1 = getIntent().getStringExtra("value1");
		String key2 = getIntent().getStringExtra("key2");
		String value2 = getIntent().getStringExtra("value2");
		data1NameView.setText(key1);
		data1NumView.setText(value1);
		// "key2" is present only when the calling screen showed a second value, as with two-value
		// types such as blood pressure.
		if (key2 == null) {
			// 只有一个数据，需要隐藏第二个数据
			data2Layout.setVisibility(View.GONE);
		} else {
			data2NameView.setText(key2);
			data2NumView.setText(value2);
		}

		// Must run after dataType is read, because the title layout depends on it.
		addTitleLayout();

		// Sent with pageIndex "1" and pageSize "30"; the response goes to HealthHistoryHandler
		// through this handler.
		HealthApi.queryHealthHistory(handler, RequestJson
				.buildPagedAttentionJson(attentionId, pageSize, pageIndex),
				dataType);
		showLoadingDialog();
	}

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

	/**
	 * Two-value types (weight with height, systolic with diastolic pressure) use the three-column
	 * title layout; single-value types use the two-column one.
	 */
	private void addTitleLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = null;
		// A type not listed in the cases, such as ECG, leaves view null, and ViewGroup.addView
		// rejects a null child with IllegalArgumentException. So this screen must be opened only
		// for the listed types.
		switch (dataType) {
		case WEIGHT:
			view = inflater.inflate(R.layout.view_health_title3, null);
			TextView weightTitle = (TextView) view.findViewById(R.id.title1);
			TextView heightTitle = (TextView) view.findViewById(R.id.title2);
			weightTitle.setText("体重");
			heightTitle.setText("身高");
			break;
		case FAT:
			view = inflater.inflate(R.layout.view_health_title2, null);
			TextView fatTitle = (TextView) view.findViewById(R.id.title1);
			fatTitle.setText("脂肪");
			break;
		case BLOOD_PRESS:
			view = inflater.inflate(R.layout.view_health_title3, null);
			TextView systolicTitle = (TextView) view.findViewById(R.id.title1);
			TextView diastolicTitle = (TextView) view.findViewById(R.id.title2);
			systolicTitle.setText("收缩压");
			diastolicTitle.setText("舒张压");
			break;
		case BLOOD_OXYGEN:
			view = inflater.inflate(R.layout.view_health_title2, null);
			TextView oxygenTitle = (TextView) view.findViewById(R.id.title1);
			oxygenTitle.setText("血氧");
			break;
		case BLOOD_SUGAR:
			view = inflater.inflate(R.layout.view_health_title2, null);
			TextView sugarTitle = (TextView) view.findViewById(R.id.title1);
			sugarTitle.setText("血糖");
			break;
		case TEMPERTURE:
			view = inflater.inflate(R.layout.view_health_title2, null);
			TextView temperatureTitle = (TextView) view.findViewById(R.id.title1);
			temperatureTitle.setText("体温");
			break;
		case PLUSE:
			view = inflater.inflate(R.layout.view_health_title2, null);
			TextView pulseTitle = (TextView) view.findViewById(R.id.title1);
			pulseTitle.setText("脉搏");
			break;
		default:
			break;
		}
		includeTitleLayout.addView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historydata);
		// initViews must run after setContentView, because it looks up views in the inflated
		// layout.
		initViews();
	}

}
