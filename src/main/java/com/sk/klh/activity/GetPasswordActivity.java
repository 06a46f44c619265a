/*
 * Resets an account password using an SMS code. The get-code button validates the phone number and
 * asks HealthApi to send a code. The commit button checks the inputs and sends a reset request
 * with the phone, code and new password. Both requests show a loading dialog and report to
 * GetPasswordHandler, which has hideLoading and the two countdown fields available for the code
 * button.
 */
package com.sk.klh.activity;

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

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GetPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText phoneEdit;
    private EditText newPwdEdit;
    private EditText codeEdit;
    Button getCodeButton;
    private Button commitButton;
    private LoadingDialog loadingDialog;

    /**
     * Assigned only on commit, so these hold the phone and new password of the last submit
     * attempt.
     */
    String phone, newPwd;
    private int type;

    /**
     * The countdown message's what and the seconds left on the code button, used by the handler.
     */
    int countdownWhat = 10;
    int countdownSeconds = 60;

    Handler handler = new GetPasswordHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpassword);
        initViews();
    }

    private void initViews() {
        // Type 1 means a phone number was passed in and is prefilled; any other value leaves the
        // field empty.
        type = getIntent().getIntExtra("type", 0);
        phoneEdit = (EditText) findViewById(R.id.phoneNum);

        newPwdEdit = (EditText) findViewById(R.id.newpwd);
        codeEdit = (EditText) findViewById(R.id.code);

        getCodeButton = (Button) findViewById(R.id.getcode);

        commitButton = (Button) findViewById(R.id.commitnewpwd);

        getCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // Attaches an AlphanumericTextWatcher bound to the code field.
        codeEdit.addTextChangedListener(new AlphanumericTextWatcher(codeEdit));
        findViewById(R.id.goback).setOnClickListener(new BackClickListener(this));
        if (type == 1) {
            phoneEdit.setText(getIntent().getStringExtra("phoneNum"));
        }

    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.getcode: {
                // A local that shadows the phone field, so requesting a code leaves the field
                // unchanged.
                String phone = phoneEdit.getText().toString();
                if (AppUtils.checkPhoneNumber(phone, this)) {
                    // 发送验证码
                    HealthApi.sendVerifyCode(handler, RequestJson
                            .buildLoginJson(phone, "0"));
                    showLoading();
                }
                break;
            }

            case R.id.commitnewpwd:
                phone = phoneEdit.getText().toString();
                newPwd = newPwdEdit.getText().toString();
                // When AppUtils.isPasswordChanged returns false, a toast is shown and no request
                // is sent.
                if (!AppUtils.isPasswordChanged(phone, newPwd)) {
                    AppUtils.showToast(this, "新旧密码一样！");
                    break;
                }

                String code = codeEdit.getText().toString();
                // validateNewPassword checks phone, password and code together. Only when it
                // returns true is the reset request sent and the loader shown.
                if (AppUtils.validateNewPassword(phone, this, newPwd, code)) {
                    HealthApi.findPassword(handler, RequestJson.buildResetPasswordJson(
                            phone, code, newPwd));
                    showLoading();
                }
            break;
        }
    }


}
