/*
 * Shows where a person is on a Baidu map. The position arrives as a LatLng extra and is
 * reverse-geocoded; the result places a marker and centers the map. Without a position, only the
 * "info" extra is shown as a toast and the map is never set up, so mapView stays null and the
 * lifecycle overrides skip their map calls. The path button opens another screen with the person's
 * id.
 */
package com.sk.klh.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sk.reminder.R;
import com.sk.klh.util.AppUtils;

public class MapActivity extends BaseActivity implements OnGetGeoCoderResultListener{
	GeoCoder geoCoder = null;
	private MapView mapView;
	BaiduMap baiduMap = null;
	String attentionId;
	
	private TextView pathView;
	
	@Override
	protected void onDestroy() {
		if(mapView != null){
			mapView.onDestroy();
			// geoCoder is created in the same branch that sets mapView, so it is non-null whenever
			// mapView is.
			geoCoder.destroy();  
		}
		
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if(mapView != null){
			mapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if(mapView != null){
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		findViewById(R.id.goback).setOnClickListener(new MapCloseClickListener(this));
		findViewById(R.id.path).setOnClickListener(new OpenPathClickListener(this));
		
		attentionId = getIntent().getStringExtra("attentionId");
		LatLng location = getIntent().getParcelableExtra("location");
		if(location != null){
			mapView = (MapView) findViewById(R.id.bmapView);

			baiduMap = mapView.getMap();
			
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(this);
			// The answer arrives asynchronously in onGetReverseGeoCodeResult.
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
			
			pathView = (TextView) findViewById(R.id.path);
			// Replaces the listener set earlier on this same R.id.path view with one that carries
			// attentionId.
			pathView.setOnClickListener(new OpenPathWithIdListener(this, attentionId));
		}else{
			AppUtils.showToast(this, getIntent().getStringExtra("info"));
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Clears any earlier marker so only the latest result is drawn, then centers the map on
		// the geocoded point and shows its address as a toast.
		baiduMap.clear();
		
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();
	}
}
