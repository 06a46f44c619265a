/*
 * Shows a monitored person's location track on a Baidu map. On creation it requests today's
 * history for the attentionId extra, with the reply going to PathHistoryHandler. The history
 * button opens a dialog listing the last 30 days, and selections there go to
 * PathDateItemClickListener. Both the handler and the listener receive this activity, so its
 * package-visible points, drawRoute, hideLoading and dateDialog are reachable from them.
 */
package com.sk.klh.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 活动轨迹界面
 *
 */
public class PathActivity extends BaseActivity implements OnClickListener {
	AlertDialog dateDialog;
	private MapView mapView;
	private BaiduMap baiduMap;
	private TextView pathButton;
	private LoadingDialog loadingDialog;

	/**
	 * The arrow texture is loaded once per activity and reused as the only texture of every
	 * polyline.
	 */
	BitmapDescriptor roadArrowIcon = BitmapDescriptorFactory
			.fromAsset("icon_road_green_arrow.png");

	Polyline polyline;
	ArrayList<LatLng> points = new ArrayList<LatLng>();
	Handler handler = new PathHistoryHandler(this);

	/**
	 * When the dialog is first created it is shown right away, so the second check finds it
	 * showing and does nothing.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	final void drawRoute() {
		if (points.size() >= 2) {
			// The map is cleared first so a newly chosen day's track replaces the previous one
			// instead of being drawn on top of it.
			mapView.getMap().clear();
			List<BitmapDescriptor> textures = new ArrayList<BitmapDescriptor>();
			textures.add(roadArrowIcon);
			List<Integer> indexes = new ArrayList<Integer>();
			indexes.add(0);

			PolylineOptions overlayOptions = new PolylineOptions().width(20)
					.points(points).dottedLine(true).customTextureList(textures)
					.textureIndex(indexes);
			polyline = (Polyline) baiduMap.addOverlay(overlayOptions);
		} else {
			mapView.getMap().clear();
			LatLng point = points.get(0);
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_marka);
			OverlayOptions option = new MarkerOptions().position(point).icon(
					bitmap).zIndex(9);
			baiduMap.addOverlay(option);
		}
	}

	/**
	 * Filled by buildDateItems and reused, with each call overwriting all 30 entries.
	 */
	String[] dateItems = new String[30];

	private String[] buildDateItems() {
		// Walks back from today by one day per entry. Entries 0 to 2 get the today, yesterday and
		// day-before labels, and the rest get only the formatted date. Calendar.add carries across
		// month and year boundaries.
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < dateItems.length; i++) {
			if (i == 0) {
				dateItems[i] = AppUtils.formatDateTitle("（今天）", c);
			} else if (i == 1) {
				dateItems[i] = AppUtils.formatDateTitle("（昨天）", c);
			} else if (i == 2) {
				dateItems[i] = AppUtils.formatDateTitle("（前天）", c);
			} else {
				dateItems[i] = AppUtils.formatDateTitle("", c);
			}
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		return dateItems;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.goback:
			finish();
			break;
		case R.id.path:
			ListView listview = (ListView) LayoutInflater.from(this).inflate(
					R.layout.listview_dateselect, null);
			ArrayAdapter<String> dateItemAdapter = new ArrayAdapter<String>(
					this, R.layout.item_text, buildDateItems());
			listview.setAdapter(dateItemAdapter);
			listview.setOnItemClickListener(new PathDateItemClickListener(this));
			dateDialog = new AlertDialog.Builder(this).create();
			// The list is set as the window content after show(), because AlertDialog installs its
			// own layout when first shown and would otherwise replace it.
			dateDialog.show();
			dateDialog.getWindow().setContentView(listview);
			// The size is in raw pixels, 700 wide and 500 high, whatever the screen density.
			dateDialog.getWindow().setLayout(700, 500);

			break;
		default:
			break;
		}
	}

	/**
	 * 页面的生命周期方法，初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		findViewById(R.id.goback).setOnClickListener(this);

		mapView = (MapView) this.findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		((TextView) this.findViewById(R.id.name)).setText("活动轨迹");

		pathButton = ((TextView) this.findViewById(R.id.path));
		pathButton.setText("历史记录");
		pathButton.setOnClickListener(this);

		String js = RequestJson.buildDetectionTimeJson(
				getIntent().getStringExtra("attentionId"), AppUtils.getToday());
		// The loading dialog is shown after the request has been queued.
		HealthApi.queryLocationHistory(handler, js);
		showLoading();
	}
}
