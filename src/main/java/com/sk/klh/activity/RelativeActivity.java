/*
 * Pages through a monitored person's relatives in a pull-to-refresh list. Pages of ten are
 * requested by page number together with the attentionId extra. Replies go to
 * RelativeFriendsHandler, which receives this activity, so its package-visible list, adapter, page
 * index, loadedCount and hideLoading are reachable from it.
 */
package com.sk.klh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.model.Person;
import com.sk.klh.util.RequestJson;

import java.util.ArrayList;

public class RelativeActivity extends BaseActivity implements
		OnClickListener {
	PullToRefreshListView listView;
	RelativeListAdapter adapter;
	private ImageView backButton;
	private LoadingDialog loadingDialog;
	ArrayList<Person> relatives = new ArrayList<Person>();
	private String pageSize = "10";
	String pageIndex = "1";
	int loadedCount = 0;
	private Handler handler = new RelativeFriendsHandler(this);

	/**
	 * 加载第一页
	 */

	final void loadFirstPage() {
		// Resets paging so that a refresh starts over from page 1 with ten items per page.
		pageIndex = "1";
		pageSize = "10";

		String json = RequestJson.buildPagedAttentionJson(
				getIntent().getStringExtra("attentionId"), pageSize, pageIndex);
		HealthApi.queryRelatives(handler, json);
		showLoading();
	}

	/**
	 * 加载下一页
	 */
	final void loadNextPage() {
		// When loadedCount is below the page size, no request is sent and only the 2439 message is
		// posted one second later. For example, a count of 7 posts that message, while a count of
		// 10 moves pageIndex to "2" and requests that page.
		if (loadedCount < Integer.parseInt(pageSize)) {
			handler.sendEmptyMessageDelayed(2439, 1000);
		} else {
			// The page index is stored as a string, so it is parsed, incremented and written back
			// as text on each load.
			int i = Integer.parseInt(pageIndex);
			i++;
			pageIndex = i + "";
			String json = RequestJson.buildPagedAttentionJson(
					getIntent().getStringExtra("attentionId"), pageSize,
					pageIndex);
			HealthApi.queryRelatives(handler, json);
			showLoading();
		}
	}

	/**
	 * 显示加载对话框
	 */
	private void showLoading() {
		// A newly created dialog is shown at once, and the second check then finds it already
		// showing.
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

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.goback:
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * 加载相应的视图和布局，初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relative);

		listView = (PullToRefreshListView) this.findViewById(R.id.relative);
		// BOTH allows pulling down at the top and pulling up at the bottom, and both gestures go
		// to RelativeRefreshListener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new RelativeRefreshListener(this));
		adapter = new RelativeListAdapter(this);
		listView.setAdapter(adapter);

		backButton = (ImageView) this.findViewById(R.id.goback);
		backButton.setOnClickListener(this);

		loadFirstPage();
	}
}
