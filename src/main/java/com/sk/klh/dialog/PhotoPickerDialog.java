/*
 * A dialog pinned to the bottom of the window that offers camera, local and cancel choices. All
 * three route to the one click listener given to the constructor, so that listener has to tell
 * them apart by the clicked view.
 */
package com.sk.klh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sk.reminder.R;

public class PhotoPickerDialog extends Dialog {

	private TextView cameraText, localText, cancelText;
	private View.OnClickListener clickListener;

	public PhotoPickerDialog(Context context, int theme) {
		super(context, theme);
	}

	public PhotoPickerDialog(Context context,
			View.OnClickListener clickListener) {
		this(context, R.style.SelectDialogStyle);
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置到底部
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		setContentView(R.layout.dialog_select);
		cameraText = (TextView) findViewById(R.id.carmar);
		localText = (TextView) findViewById(R.id.local);
		cancelText = (TextView) findViewById(R.id.cancel);
		// The theme-only constructor sets no listener, and then the three texts do nothing when
		// tapped.
		if (clickListener != null) {
			cameraText.setOnClickListener(clickListener);
			localText.setOnClickListener(clickListener);
			cancelText.setOnClickListener(clickListener);
		}

	}

}
