/*
 * Registration screen for an ordinary account, reached with a phone number and password already in
 * the intent extras. It asks only for a name, then sends a register request. The reply goes to
 * NoVipLoginHandler, which receives this activity and can close the loading dialog through the
 * package-visible hideLoading.
 */
package com.sk.klh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

/**
 * 普通用户注册界面
 *
 */
public class NoVIPActivity extends BaseActivity implements OnClickListener {
	private Button registerButton;
	private LoadingDialog loadingDialog;
	EditText nameEdit;
	String phoneNum, password;
	Handler handler = new NoVipLoginHandler(this);

	/**
	 * Creates the dialog on first use and shows it only when hidden, so repeated taps do not stack
	 * dialogs.
	 */
	private void showLoading() {
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(this);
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
		String name = nameEdit.getText().toString().trim();
		// trim() has already removed surrounding spaces, so a name made only of blanks is rejected
		// here as well.
		if (name == null || name.equals("")) {
			AppUtils.showToast(NoVIPActivity.this, "请输入名字！");
		} else {
			showLoading();
			// 注册
			String json = RequestJson.buildMemberUpdateJson(phoneNum,
					password, "0", name, phoneNum
							+ JPushInterface.getRegistrationID(this));

			// The request carries the literal "0" as its third field and the name as its fourth.
			// The fifth joins the phone number and the JPush registration id with no separator.
			HealthApi.register(handler, json);
		}
	}

	/**
	 * 页面的生命周期方法，初始化信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novip_activity);
		// Both extras are read once here, and onClick sends them without checking them again.
		phoneNum = getIntent().getStringExtra("phoneNum");
		password = getIntent().getStringExtra("password");
		registerButton = (Button) this.findViewById(R.id.register);
		nameEdit = (EditText) this.findViewById(R.id.name);
		registerButton.setOnClickListener(this);
	}
}
