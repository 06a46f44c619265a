/*
 * ImageView that reports its measured width and height to an OnMeasureListener after each measure
 * pass.
 */
package com.sk.klh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Called after super.onMeasure so the measured size is final for this pass; measure can
		// run several times per layout, so the listener may fire repeatedly.
		if (measureListener != null) {
			measureListener.onMeasured(getMeasuredWidth(),
					getMeasuredHeight());
		}
	}

	/**
	 * Holds one listener at a time; null means no callback.
	 */
	private OnMeasureListener measureListener;

	public void setOnMeasureListener(OnMeasureListener measureListener) {
		this.measureListener = measureListener;
	}
}
