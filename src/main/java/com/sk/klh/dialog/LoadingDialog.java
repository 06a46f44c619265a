/*
 * A loading dialog that builds a centered image in onCreate, then spins it with a repeating
 * rotation each time show is called. Its look comes from the HKDialogLoading style. Back hides it
 * instead of dismissing it, and touches outside do not close it.
 */
package com.sk.klh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sk.reminder.R;

// 进度条
public class LoadingDialog extends Dialog {

	ImageView loadingImage;

	Context context;
	Animation rotateAnimation;

	public LoadingDialog(Context context) {
		super(context, R.style.HKDialogLoading);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so these calls come ahead
		// of super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(-1);
		super.onCreate(savedInstanceState);

		rotateAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_repeat);
		// A linear interpolator keeps the spin at an even speed, with no easing at the ends of
		// each turn.
		rotateAnimation.setInterpolator(new LinearInterpolator());
		loadingImage = new ImageView(context);
		loadingImage.setImageResource(R.drawable.loading);

		FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		loadingParam.gravity = Gravity.CENTER;
		addContentView(loadingImage, loadingParam);

		setCanceledOnTouchOutside(false);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hiding rather than dismissing keeps the dialog created, so a later show reuses the same
		// view and animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hide();
			return true;
		}
		return false;
	}

	@Override
	public void show() {
		super.show();
		// The first super.show runs onCreate, so loadingImage and rotateAnimation exist by this
		// line.
		loadingImage.startAnimation(rotateAnimation);
	}
	
	
	
}
