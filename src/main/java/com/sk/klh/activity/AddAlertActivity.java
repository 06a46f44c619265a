/*
 * Lets the user record a voice clip, pick an hour and minute, and upload the recording. The
 * integer state drives the control button: pressing in state 0 starts the recorder, releasing in
 * state 1 stops it, pressing in 2 or 4 starts playback, and pressing in 3 or 5 toggles between
 * pause and resume. Both time wheels share one scroll listener, and the confirm button formats
 * calendar into timeView. Saving checks the clip length text, the chosen time and the recorder
 * output in that order, then passes the file path and handler to HealthApi.uploadFile and shows a
 * loading dialog.
 */
package com.sk.klh.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.AudioPlayer;
import com.sk.klh.util.AudioRecorder;

import java.util.Calendar;

/**
 * 添加闹钟
 *
 */
@SuppressLint({"ClickableViewAccessibility"})
public class AddAlertActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private ImageView backButton;                                                                // 返回键
    private TextView saveButton;                                                                // 保存
    // Obtained from AudioRecorder.getInstance on the first press in state 0; it stays null until
    // then, and saving treats null as nothing recorded.
    private AudioRecorder recorder;
    TextView timeView;
    TextView secondView;                                                                        // 声音长度
    TextView repeatView;                                                                        // 删除录音
    // Receives touch events rather than clicks, so a press and a release can start and stop
    // recording separately.
    ImageView controlButton;
    ImageView animationView;
    private RelativeLayout timePanel;                                                            // 选择时间布局
    WheelView hourWheel;                                                                        // 小时控件
    WheelView minuteWheel;                                                                        // 分钟控件
    // Obtained only when playback starts from state 2 or 4; the pause, resume and delete branches
    // reuse this instance.
    private AudioPlayer player;
    private LoadingDialog dialog;

    String name;
    long timestamp;
    String attentionId;
    // onTouch and onClick test the values 0 to 5; within this class only 0, 3 and 5 are assigned.
    int state = 0;
    Calendar calendar = Calendar.getInstance();                                                    // 这个是经过wheelview转换过的calendar
    // One listener instance is added to both the hour wheel and the minute wheel.
    com.byl.datepicker.wheelview.OnWheelScrollListener wheelListener = new AlertWheelListener(this);
    // Passed to HealthApi.uploadFile on save to receive the upload result.
    Handler handler = new AddAlertHandler(this);

    /**
     * 显示dialog
     */
    private void showDialog() {
        // Creates the dialog lazily and shows it; the second check then finds it showing, so it is
        // not shown twice, while a later call reshows an existing hidden dialog.
        if (dialog == null) {
            dialog = new LoadingDialog(this);
            dialog.show();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭dialog
     */
    final void dismissDialog() {
        // Package-visible, unlike showDialog; does nothing if the dialog was never created or is
        // already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        animationView = (ImageView) findViewById(R.id.animationcircular);
        backButton = (ImageView) findViewById(R.id.goback);
        saveButton = (TextView) findViewById(R.id.savealert);
        controlButton = (ImageView) findViewById(R.id.controlbtn);
        secondView = (TextView) findViewById(R.id.second);
        repeatView = (TextView) findViewById(R.id.repeat);
        timeView = (TextView) findViewById(R.id.time);

        timePanel = (RelativeLayout) findViewById(R.id.rl);
        hourWheel = (WheelView) findViewById(R.id.hour);
        minuteWheel = (WheelView) findViewById(R.id.min);

        // Values start at 0, so an item's index equals the hour it shows and setCurrentItem can
        // take HOUR_OF_DAY directly; %02d pads to two digits.
        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter hourAdapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(this, 0, 23, "%02d");
        hourAdapter.setLabel("时");
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);                                                                // 循环显示
        hourWheel.addScrollingListener(wheelListener);

        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter minuteAdapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(this, 0, 59, "%02d");
        minuteAdapter.setLabel("分");
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.addScrollingListener(wheelListener);

        findViewById(R.id.sure).setOnClickListener(this);
        timeView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        repeatView.setOnClickListener(this);
        controlButton.setOnTouchListener(this);
    }

    //添加闹钟
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:                                                                    // 返回键
                finish();
                break;
            case R.id.savealert:                                                                // 保存
                // Rejects a clip whose length label reads exactly 0s; the checks run in order, so
                // only the first failing one is reported.
                if (secondView.getText().toString().equals("0s")) {
                    AppUtils.showToast(this, "时间太短!");
                } else if (timeView.getText().toString().equals("")) {
                    AppUtils.showToast(this, "请选择时间");
                } else {
                    // Saving needs both a recorder and an output path; either one missing means no
                    // clip exists.
                    if (recorder == null || recorder.getOutputPath() == null) {                    // 未录音
                        AppUtils.showToast(this, "请录音！");
                    } else {
                        // 上传文件
                        HealthApi.uploadFile(handler, recorder.getOutputPath());
                        // Shown after the upload call is issued; dismissDialog closes it.
                        showDialog();
                    }
                }
                break;
            case R.id.time:                                                                        // 选择时和分
                timePanel.setVisibility(View.VISIBLE);
                // Each opening moves both wheels to the current hour and minute, replacing
                // whatever the wheels showed before.
                hourWheel.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                minuteWheel.setCurrentItem(Calendar.getInstance().get(Calendar.MINUTE));
                break;
            case R.id.repeat:                                                                    // 删除
                // In onTouch, state 3 pauses the player and state 5 resumes it, so in either state
                // the player is stopped before the file is deleted.
                if (state == 3 || state == 5) {                                                    // 先停止播放
                    player.stop();
                }
                repeatView.setVisibility(View.GONE);
                secondView.setVisibility(View.GONE);
                // Back to 0, so the next press on the control button starts a new recording.
                state = 0;
                controlButton.setImageResource(R.drawable.voice);
                recorder.deleteOutput();
                break;
            case R.id.sure:                                                                        // 选择时间确定
                // Formats the calendar field rather than reading the wheel positions.
                timeView.setText(AppUtils.formatTime(calendar));
                timePanel.setVisibility(View.GONE);                                                // 隐藏选择的控件
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                                                        // 必须写在最前面
        setContentView(R.layout.activity_addalert);
        initViews();
        // Extras are read after initViews; getStringExtra gives null when the launching intent
        // lacks them.
        name = getIntent().getStringExtra("name");
        attentionId = getIntent().getStringExtra("attentionId");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press in state 0 starts a new recording, with this screen's record listener
                // attached first.
                if (state == 0) {
                    recorder = AudioRecorder.getInstance();
                    recorder.setListener(new AddAlertRecordListener(this));
                    recorder.start();
                } else if (state == 2 || state == 4) {
                    player = AudioPlayer.getInstance();
                    player.setDataSource(recorder.getOutputPath());
                    player.setListener(new AddAlertPlayerListener(this));
                    player.play();
                } else if (state == 3) {
                    player.pause();
                    state = 5;
                } else if (state == 5) {
                    player.resume();
                    state = 3;
                }
                // Returning true for ACTION_DOWN consumes the gesture, which Android needs before
                // it delivers the matching ACTION_UP to this view.
                return true;
            case MotionEvent.ACTION_UP:
                // A release stops the recorder only in state 1, so recording ends when the finger
                // lifts.
                if (state == 1) {
                    recorder.stop();
                }
                return true;
            default:
        }
        // Other actions, such as ACTION_MOVE, fall through here and are not consumed.
        return false;
    }
}
