/*
 * Login screen: restores the last account name and, if one was saved, its password. It then checks
 * the input and sends a login request tagged with a push id. The reply is handled by a
 * MainLoginHandler bound to this activity. The forgot-password and register buttons only open
 * their own screens.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.util.AlphanumericTextWatcher;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	EditText usernameInput;
	EditText passwordInput;
	CheckBox rememberPasswordBox;
	
	/**
	 * Copies of the credentials, taken only after both checks pass.
	 */
	String username;
	String password;
	
	LoadingDialog loginDialog;

	private Handler handler = new MainLoginHandler(this);
	
	private void initViews(){
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		rememberPasswordBox = (CheckBox) findViewById(R.id.isremmberpwd);
		
		passwordInput.addTextChangedListener(new AlphanumericTextWatcher(passwordInput));
		rememberPasswordBox.setOnCheckedChangeListener(this);
		
		passwordInput.setOnFocusChangeListener(new AccountFocusListener(this));
		
		// An empty last name means there was no earlier login. Otherwise the username is filled
		// in, and the box is checked only when a password was saved for that name.
		String lastName = AppUtils.getLastName(this);
		if(lastName.equals("")){
			rememberPasswordBox.setChecked(false);
		}else{
			String pass = AppUtils.getSavedPassword(lastName);
			usernameInput.setText(lastName);
			if(pass == null){
				rememberPasswordBox.setChecked(false);
			}else{
				rememberPasswordBox.setChecked(true);
				passwordInput.setText(pass);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		initViews();
	}
	
	public void onForginpwdBtn(View v){
		Intent intent = new Intent(MainActivity.this, GetPasswordActivity.class);
		startActivity(intent);
	}
	
	public void onLoginBtn(View v){
		String user = usernameInput.getText().toString();
		String pass = passwordInput.getText().toString();
		
		
		// The push id is the username followed by the JPush registration id, so it differs per
		// account on the same device.
		String jpushId = user + JPushInterface.getRegistrationID(this);

		Log.e("message", "jupshId : " + jpushId);
		
		// Nothing is sent and no dialog opens unless both the phone-number check and the password
		// check pass.
		if(AppUtils.checkPhoneNumber(user, this) && AppUtils.checkPassword(pass, this)){
			if(jpushId != null){
				username = user;
				password = pass;
				HealthApi.login(handler, RequestJson.buildLoginWithPushJson(user, pass, jpushId));
				// A new dialog is created for each login attempt.
				loginDialog = new LoadingDialog(this);
				loginDialog.show();
			}
			
		}
	}
	
	public void onRegisterBtn(View v){
		Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
		startActivity(intent);
	}
}
