/*
 * Shows a person's ECG records as a paged list that supports both pull-down and pull-up. onCreate
 * sets up the list, attaches the adapter and loads page 1. ECGRefreshListener then calls
 * loadFirstPage on pull-down and loadNextPage on pull-up, and each response reaches
 * ECGDataHandler, which fills dataList and updates loadedCount. The package-private fields are
 * shared state that the handler, the adapter and the listener read and write directly.
 */
package com.sk.klh.health.activity;

import android.os.Bundle;
import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.reminder.R;
import com.sk.klh.activity.BaseActivity;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.config.HealthApi;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.util.RequestJson;

import java.util.ArrayList;
import java.util.HashMap;

public class ECGHealthHistoryDataActivity extends BaseActivity {
	PullToRefreshListView listView;
	ECGHistoryAdapter adapter;
	private LoadingDialog loadingDialog;

	private String attentionId;
	/**
	 * Kept as a string for the request builder, and parsed to an int wherever paging arithmetic
	 * needs it.
	 */
	private String pageSize = "30";
	/**
	 * "1" tells the handler to replace the list instead of appending to it.
	 */
	String pageIndex = "1";
	/**
	 * The size of the last non-empty page. It starts at 0, so a pull-up before the first rows
	 * arrive shows "no more data".
	 */
	int loadedCount = 0;
	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

	

	/**
	 * The dialog is created lazily and reused. The second check is a no-op right after creation
	 * and reopens the dialog on later calls.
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
	
	final void loadFirstPage(){
		// Reset before the request so the handler clears the old rows when this response arrives.
		pageIndex = "1";
		HealthApi.queryHealthHistory(handler, RequestJson
				.buildPagedAttentionJson(attentionId, pageSize, pageIndex), HealthDataType.ECG);
		showLoadingDialog();
	}
	
	final void loadNextPage(){
		// A page shorter than the page size means there is nothing more to load
		if(loadedCount<Integer.parseInt(pageSize)){
			// Delayed by one second so the pull-up spinner is visible before the handler stops it.
			handler.sendEmptyMessageDelayed(2439, 1000);
		}else{
			// Parsed, incremented and turned back into a string, for example "1" becomes "2". The
			// increment happens when the request is sent, not when its response arrives.
			pageIndex = (Integer.parseInt(pageIndex) + 1) + "";
			HealthApi.queryHealthHistory(handler, RequestJson
					.buildPagedAttentionJson(attentionId, pageSize, pageIndex), HealthDataType.ECG);
			showLoadingDialog();
		}
	}

	/**
	 * Built in a field initializer with this activity, so the handler exists before onCreate sends
	 * the first request.
	 */
	private Handler handler = new ECGDataHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecghistorydata);
		attentionId = getIntent().getStringExtra("attentionId");
		listView = (PullToRefreshListView) findViewById(R.id.ecgdatahistory);
		// BOTH enables pull-down and pull-up, and each gesture goes to one of the two callbacks in
		// ECGRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ECGRefreshListener(this));

		// Created before the first load so the handler's empty-first-page branch can call
		// notifyDataSetChanged on an existing adapter.
		adapter = new ECGHistoryAdapter(this);
		listView.setAdapter(adapter);
		loadFirstPage();
	}

	


}
