/*
 * Collects a phone number, SMS code and password for a new account. The code button sends a
 * verification-code request. The commit button first checks the fields locally, then asks the
 * server to confirm the code. Both replies go to RegisterHandler, which receives this activity, so
 * its package-visible countdown fields, code button, pending phone and code, and hideLoading are
 * reachable from it.
 */
package com.sk.klh.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.util.AlphanumericTextWatcher;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

/**
 * 注册界面
 *
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener{
	EditText phoneEdit, passwordEdit;
	private EditText authCodeEdit;
	Button authCodeButton;
	private Button commitButton;
	private LoadingDialog loadingDialog;
	/**
	 * Holds the message code and the starting seconds for the code-button countdown.
	 */
	int countdownWhat = 10;
	int countdownSeconds = 60;
	String pendingPhone, pendingCode;
	Handler handler = new RegisterHandler(this);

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

	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.findViewById(R.id.goback).setOnClickListener(this);

		phoneEdit = (EditText) this.findViewById(R.id.phonenum);
		authCodeEdit = (EditText) this.findViewById(R.id.authcode);
		passwordEdit = (EditText) this.findViewById(R.id.setpwd);
		authCodeButton = (Button) this.findViewById(R.id.getauthcode);
		commitButton = (Button) this.findViewById(R.id.commitinfo);

		authCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		// Only the password field gets the alphanumeric watcher; the phone and code fields are not
		// filtered.
		passwordEdit.addTextChangedListener(new AlphanumericTextWatcher(
				passwordEdit));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.goback:
			finish();
			break;
		case R.id.getauthcode:
			String phone = phoneEdit.getText().toString();
			// If the number fails the check, no request is sent and no loading dialog appears.
			if (AppUtils.checkPhoneNumber(phone, RegisterActivity.this)) {
				// 发送短信验证码
				HealthApi.sendVerifyCode(handler, RequestJson.buildLoginJson(phone, "1"));
				showLoading();
			}
			break;
		case R.id.commitinfo:
			String phoneNum = phoneEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			String authCode = authCodeEdit.getText().toString();
			// Local checks on phone, password and code run before any request; the code itself is
			// verified by the server.
			if (AppUtils.validateNewPassword(phoneNum,
					RegisterActivity.this, password, authCode)) {
				// 验证验证码
				String js = RequestJson.buildValidateCodeJson(authCode,
						phoneNum);
				// buildValidateCodeJson takes the code first and the phone second, the reverse of
				// the order in which they are read above.
				HealthApi.confirmMember(handler, js);
				showLoading();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 页面的生命周期方法，初始化信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}
}
