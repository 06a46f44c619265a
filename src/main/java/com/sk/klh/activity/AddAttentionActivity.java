/*
 * Collects a name and a birthday and submits them through HealthApi.addAttention. Three cyclic
 * wheels pick the year (1900 to the current year), the month and the day. The year and month
 * wheels share one listener and the day wheel has its own. The confirm button formats the year,
 * month and day fields into birthdayView, and onCreate sets those fields to today. The add button
 * checks the birthday, then the name, then sends the JSON from RequestJson.buildVerifyNameJson
 * with handler and shows a loading dialog.
 */
package com.sk.klh.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import java.util.Calendar;

/**
 * 添加关注
 */
public class AddAttentionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;// 返回键
    WheelView yearWheel;//年控件
    WheelView monthWheel;//月控件
    WheelView dayWheel;//日控件
    /**
     * Set to today in onCreate; the confirm button formats these values, not the wheel positions.
     */
    int year, month, day;
    private RelativeLayout datePanel;// 选择孩子出生年月日布局
    private TextView sureView;// 确定
    private EditText nameInput;
    private TextView birthdayView;// 孩子你的生日
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH is zero-based, so 1 is added to get 1 to 12; each of these three fields calls
     * Calendar.getInstance separately.
     */
    private int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private Button addButton;
    private Handler handler = new AddAttentionHandler(this);
    private LoadingDialog dialog;

    /**
     * Shared by the year and month wheels.
     */
    com.byl.datepicker.wheelview.OnWheelScrollListener yearMonthListener = new AddAttentionDateListener(this);// 联动监听器
    /**
     * Added only to the day wheel.
     */
    com.byl.datepicker.wheelview.OnWheelScrollListener dayListener = new AddAttentionWheelListener(this);

    /**
     * 获取每个月的天数
     *
     * @param year  年
     * @param month 月
     * @return 天数
     */
    private int getDaysInMonth(int year, int month) {
        // Gregorian rule: the year must divide by 4 and either not by 100 or also by 400. 1900
        // gives 28 days in February; 2000 gives 29.
        boolean isLeapYear = false;
        switch (year % 4) {   // 计算闰年
            case 0:
                isLeapYear = year % 100 != 0 || year % 400 == 0;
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
            // Covers 4, 6, 9 and 11, and also any value outside 1 to 12.
            default:
                lastDay = 30;
        }
        return lastDay;
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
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
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 年月联动时更新天
     *
     * @param year  年
     * @param month 月
     */
    final void updateDayWheel(int year, int month) {
        int lastDay = getDaysInMonth(year, month); // 获取默认天数
        // Builds a new adapter from 1 to lastDay on every call; this method does not set the
        // wheel's current item.
        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter adapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(AddAttentionActivity.this, 1, lastDay, "%02d");
        adapter.setLabel("日");
        dayWheel.setViewAdapter(adapter);
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.attentionName);
        birthdayView = (TextView) findViewById(R.id.birthday);
        addButton = (Button) findViewById(R.id.add);
        sureView = (TextView) findViewById(R.id.sure);
        yearWheel = (WheelView) findViewById(R.id.year);
        monthWheel = (WheelView) findViewById(R.id.month);
        dayWheel = (WheelView) findViewById(R.id.day);
        backButton = (ImageView) findViewById(R.id.goback);
        backButton.setOnClickListener(this);
        datePanel = (RelativeLayout) findViewById(R.id.rl);
        birthdayView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        addButton.setOnClickListener(this);

        // 加载并设置年份
        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter yearAdapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(this, 1900, Calendar.getInstance().get(
                Calendar.YEAR));
        // The year adapter has no %02d format, and its index 0 is 1900, so an item's index is the
        // year minus 1900.
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true); // 可循环滚动
        yearWheel.addScrollingListener(yearMonthListener); // 添加联动

        // 设置月份
        com.byl.datepicker.wheelview.adapters.NumericWheelAdapter monthAdapter = new com.byl.datepicker.wheelview.adapters.NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(yearMonthListener);

        // 设置日期
        updateDayWheel(currentYear, currentMonth);
        // The day adapter was just sized for the current month, so today's day index is within its
        // range.
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(dayListener);
        yearWheel.setVisibleItems(7); // 设置显示行数
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        // Indices are offsets from each adapter's first value: year 1990 is index 90, month 3 is
        // index 2, day 7 is index 6.
        yearWheel.setCurrentItem(currentYear - 1900); // 初始化时显示的数据
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);

        // 点击屏幕键盘消失
        LinearLayout parent = (LinearLayout) findViewById(R.id.parent);
        // Touching the background hides the keyboard; the listener is given the layout it is
        // attached to.
        parent.setOnTouchListener(new AddAttentionTouchListener(this, parent));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:                // 返回键
                // The caller receives RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.birthday:                // 选择生日
                // 显示时间选择控件前将软键盘隐藏；没有焦点时不用清除
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                // HIDE_NOT_ALWAYS hides the soft keyboard unless it was forced open.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                datePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.sure:                    // 确定
                // Pads month and day to two digits: year 1990, month 3, day 7 gives 1990-03-07.
                String birthdayText = year + "-"
                        + ((month < 10) ? "0" + month : month)
                        + "-"
                        + ((day < 10) ? "0" + day : day);
                birthdayView.setText(birthdayText);
                datePanel.setVisibility(View.GONE);
                break;
            case R.id.add:                    // 添加
                // The picker panel is closed even when validation then fails.
                datePanel.setVisibility(View.GONE);
                String birthday = birthdayView.getText().toString();
                // The birthday is checked before the name, so when both are empty only the
                // birthday prompt appears.
                if (birthday == null || birthday.equals("")) {
                    AppUtils.showToast(this, "请选择生日！");
                } else {
                    String name = nameInput.getText().toString();
                    if (name == null || name.equals("")) {
                        AppUtils.showToast(this, "请输入名字!");
                    } else {
                        // handler receives the result; the dialog is shown after the request is
                        // issued, and dismissDialog closes it.
                        HealthApi.addAttention(handler, RequestJson.buildVerifyNameJson(name,
                                birthday));
                        showDialog();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                                // 必须写在最前面
        setContentView(R.layout.activity_addattention);
        // Set before initViews, so confirming without scrolling gives today's date.
        year = currentYear;
        month = currentMonth;
        day = currentDay;
        initViews();
    }

}
