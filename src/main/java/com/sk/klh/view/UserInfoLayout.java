/*
 * Row view that inflates item_gridview and holds title, status badge, data and time text views.
 * The three-argument constructor fills them from UserInfoLayout styleable attributes; setStatus
 * and setDataAndTime update them later, and setStatus also sets the state flag that getState
 * returns. The one-argument constructor inflates nothing and leaves the view fields null, so the
 * setters need an instance built with attributes.
 */
package com.sk.klh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sk.reminder.R;

public class UserInfoLayout extends LinearLayout {
	private TextView titleView;
	private TextView stateView;
	private TextView dataView;
	private TextView timeView;
	/**
	 * Starts true, so a row whose status was never set reports that measuring is allowed.
	 */
	private boolean state = true;

	public UserInfoLayout(Context context) {
		super(context);
	}

	public UserInfoLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserInfoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.item_gridview, this);
		titleView = (TextView) findViewById(R.id.title);
		stateView = (TextView) findViewById(R.id.showstate);
		dataView = (TextView) findViewById(R.id.data);
		timeView = (TextView) findViewById(R.id.time);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.UserInfoLayout);
		// Only attributes actually set in XML are visited, so unset ones keep the layout's
		// defaults.
		int indexCount = typedArray.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = typedArray.getIndex(i);
			// 0:图标 1:标题 2:状态 3:数据 4:时间
			switch (attr) {
			case R.styleable.UserInfoLayout_icon:
				Drawable icon = typedArray.getDrawable(attr);
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// drawable's minimum size.
				icon.setBounds(0, 0, icon.getMinimumWidth(),
						icon.getMinimumHeight());
				titleView.setCompoundDrawables(icon, null, null, null);
				break;
			case R.styleable.UserInfoLayout_title:
				titleView.setText(typedArray.getString(attr));
				break;
			case R.styleable.UserInfoLayout_state:
				// Accepts 0, 1 or 2; any other value leaves the badge as inflated, and this sets
				// only the badge, not the state field.
				int state = typedArray.getInt(attr, 0);
				switch (state) {
				case 0:
					stateView.setText("待测量");
					stateView.setBackgroundResource(R.drawable.circular_grey);
					break;
				case 1:
					stateView.setText("正常");
					stateView.setBackgroundResource(R.drawable.circular_normal);
					break;
				case 2:
					stateView.setText("不正常");
					stateView.setBackgroundResource(R.drawable.circular_red);
					break;
				}
				break;
			case R.styleable.UserInfoLayout_data:
				dataView.setText(typedArray.getString(attr));
				break;
			case R.styleable.UserInfoLayout_time:
				timeView.setText(typedArray.getString(attr));
				break;

			}
		}
		// Returns the TypedArray for reuse; it must not be read after this.
		typedArray.recycle();
	}

	// 设置测量按钮状态
	private void setState(boolean state) {
		this.state = state;
	}

	/**
	 * @param status
	 *            0.待测量，1.测量完成 正常，2.测量完成 异常
	 * @param desc
	 *            描述
	 */
	public void setStatus(int status, String desc) {
		// desc is shown for any status; 0 disables measuring, 1 to 3 enable it, and 3 uses the
		// same background as 1. Other values change only the text and keep the previous state.
		stateView.setText(desc);
		switch (status) {
		case 0:
			stateView.setBackgroundResource(R.drawable.circular_grey);
			setState(false);
			break;
		case 1:
			stateView.setBackgroundResource(R.drawable.circular_normal);
			setState(true);// 可以测量
			break;
		case 2:
			stateView.setBackgroundResource(R.drawable.circular_red);
			setState(true);// 可以测量
			break;
		case 3:
			stateView.setBackgroundResource(R.drawable.circular_normal);
			setState(true);// 可以测量
			break;
		}
	}

	public void setDataAndTime(String data, String time) {
		// A null argument keeps the current text, so data and time can be updated separately.
		if (data != null) {
			dataView.setText(data);
		}
		if (time != null) {
			timeView.setText(time);
		}
	}

	public boolean getState() {
		return state;
	}
}
