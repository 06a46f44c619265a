/*
 * Sets a local birthday alarm from a chosen month, day, hour and minute plus reminder text. xUtils
 * builds the screen once onCreate calls inject: @ContentView supplies the layout, @ViewInject
 * fills the fields and @Event routes four buttons to onBtnClick. One listener serves the month,
 * hour and minute wheels and another serves the day wheel, and the confirm button formats calendar
 * into timeView. Saving rejects an empty time or a calendar earlier than now. Otherwise it hands a
 * Birthday and the calendar to BirthdayManager.setAlarm, returns result code 15 and closes.
 */
package com.sk.klh.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.sk.reminder.R;
import com.sk.klh.model.Birthday;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.BirthdayManager;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加生日闹钟
 */
@ContentView(R.layout.activity_addbirthday)
public class AddBirthdayActivity extends BaseActivity {

    @ViewInject(R.id.time)
    private TextView timeView;                        // 选择时间
    @ViewInject(R.id.content)
    private EditText contentInput;                    // 提醒内容
    @ViewInject(R.id.month)
    WheelView monthWheel;                            // 月控件
    @ViewInject(R.id.day)
    WheelView dayWheel;                            // 日控件
    @ViewInject(R.id.hour)
    WheelView hourWheel;                            // 小时控件
    @ViewInject(R.id.minute)
    WheelView minuteWheel;                            // 分钟控件
    @ViewInject(R.id.rl)
    private RelativeLayout timePanel;                // 选择时间布局
    @ViewInject(R.id.root)
    RelativeLayout rootLayout;                        // 最底部布局
    /**
     * Read from the intent after initViews and copied into the Birthday on save.
     */
    private String attentionId;
    private String name;
    Calendar calendar = Calendar.getInstance();        // 这个是经过wheelview转换过的calendar
    /**
     * Added to the month, hour and minute wheels.
     */
    com.byl.datepicker.wheelview.OnWheelScrollListener wheelListener = new AddBirthdayWheelListener(this);
    /**
     * Added only to the day wheel.
     */
    com.byl.datepicker.wheelview.OnWheelScrollListener dayListener = new AddBirthdayDayListener(this);

    /**
     * 获取每个月的天数
     *
     * @param year  年
     * @param month 月
     * @return 月的天数
     */
    private int getDaysInMonth(int year, int month) {
        // Any year that divides by 4 counts as a leap year here, so February gets 29 days in every
        // such year, 1900 included.
        boolean isLeapYear = false;
        switch (year % 4) {   // 计算闰年
            case 0:
                isLeapYear = true;
                break;
            default:
        }
        int lastDay;
        switch (month) { // 设置每个月的天数
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                lastDay = 31;
                break;
            case 2:
                lastDay = isLeapYear ? 29 : 28;
                break;
            // Months 4, 6, 9 and 11, and any value outside 1 to 12, get 30.
            default:
                lastDay = 30;
        }
        return lastDay;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        rootLayout.setOnTouchListener(new AddBirthdayTouchListener(this));

        // 设置月份
        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter monthAdapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(wheelListener);

        // 设置日期
        updateDayWheel(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1);
        // The day range set above comes from the current year and month, which match calendar when
        // the activity starts.
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(dayListener);

        // 设置小时
        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter hourAdapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(this, 0, 23, "%02d");
        hourAdapter.setLabel("时");
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);
        hourWheel.addScrollingListener(wheelListener);

        // 设置分钟
        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter minuteAdapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(this, 0, 59, "%02d");
        minuteAdapter.setLabel("分");
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.addScrollingListener(wheelListener);

        // MONTH is zero-based and equals the month wheel's index, the day index is DAY_OF_MONTH
        // minus 1, and the hour and minute indices equal their values because those adapters start
        // at 0.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /**
     * 月份改变时更新天数
     *
     * @param year  年
     * @param month 月
     */
    final void updateDayWheel(int year, int month) {
        // Replaces the adapter with one running from 1 to lastDay; this method does not set the
        // current item.
        int lastDay = getDaysInMonth(year, month);
        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter adapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(this, 1, lastDay, "%02d");
        adapter.setLabel("日");
        dayWheel.setViewAdapter(adapter);
    }

    /**
     * xUtils binds these four ids to this private method through the annotation.
     */
    @Event({R.id.goback, R.id.time, R.id.sure, R.id.save})
    private void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.goback:                                                                // 返回
                finish();
                break;
            case R.id.time:                                                                    // 选择时间
                timePanel.setVisibility(View.VISIBLE);
                // 显示时间选择控件前将软键盘隐藏；没有焦点时不用清除
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                // HIDE_NOT_ALWAYS hides the soft keyboard unless it was forced open.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.sure:                                                                    // 选择日期完成
                // The text comes from calendar through AppUtils.formatDateTime, not from the
                // wheels.
                timePanel.setVisibility(View.GONE);
                timeView.setText(AppUtils.formatDateTime(calendar));
                break;
            case R.id.save:                                                                    // 保存
                if (timeView.getText() == null || timeView.getText().toString().equals("")) {
                    AppUtils.showToast(this, "请选择时间!");
                } else {
                    // Calendar.compareTo returns -1 when calendar is earlier than now, so only
                    // past moments are rejected; an equal instant passes.
                    if (calendar.compareTo(Calendar.getInstance()) == -1) {    // 如果设置的时间小于当前时间就提示时间已经过期
                        AppUtils.showToast(this, "设置闹铃已经过期！请重新设置！");
                    } else {
                        // A new BirthdayManager is made for each save; setAlarm receives the
                        // Birthday, this activity and the chosen calendar.
                        BirthdayManager birthdayManager = new BirthdayManager();
                        Birthday birthday = new Birthday();
                        birthday.setAttentionid(attentionId);
                        birthday.setContent(contentInput.getText().toString());
                        // Stores the formatted text shown in timeView, not the calendar value.
                        birthday.setTime(timeView.getText().toString());
                        birthday.setName(name);
                        birthdayManager.setAlarm(birthday, this, calendar);
                        // The caller gets result code 15 only after a save succeeds; the back
                        // button calls finish without setting a result.
                        setResult(15);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because it sets the content layout and fills the injected
        // views that initViews uses.
        org.xutils.x.view().inject(this);
        initViews();
        attentionId = getIntent().getStringExtra("attentionId");
        name = getIntent().getStringExtra("name");
    }

}
