/*
 * Shows one person's health dashboard: an avatar, a name and eight measurement tiles, each of
 * which opens a detail screen for its measurement. onCreate builds the views first, then reads
 * attentionId, pic, name and person from the launching Intent and fills the header. It then asks
 * HealthApi for the person's info, handing it a HealthHandler bound to this activity, and shows a
 * loading dialog. The tiles and the back button share one onClick, which switches on the view id
 * and puts the same identity values into every Intent it builds.
 */
package com.sk.klh.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.health.activity.HealthDataActivity;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.model.Person;
import com.sk.klh.util.RequestJson;
import com.sk.klh.util.ViewMeasurer;
import com.sk.klh.view.UserInfoLayout;

import org.xutils.x;
import org.xutils.image.ImageOptions;

public class HealthActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton;
	ImageView statusBackground;
	
	UserInfoLayout bloodPressLayout;
	UserInfoLayout bloodSugarLayout;
	UserInfoLayout ecgLayout;
	UserInfoLayout oxygenLayout;
	UserInfoLayout weightLayout;
	UserInfoLayout fatLayout;
	UserInfoLayout temperatureLayout;
	UserInfoLayout pulseLayout;
	
	TextView infoView;
	ImageView stateView;
	private ImageView avatarView;
	private TextView nameView;
	
	/**
	 * These default to empty, but onCreate replaces all three with the Intent extras, which are
	 * null when an extra is absent.
	 */
	private String attentionId = "";
	private String pic = "";
	private String name = "";
	
	/**
	 * Serializable person passed on unchanged to every detail screen; the ECG branch also reads
	 * its isMyself flag.
	 */
	private Person person;
	
	/**
	 * Passed to HealthApi.getCusInfo in onCreate, so the result of that request is delivered
	 * through it.
	 */
	private Handler handler = new HealthHandler(this);

	private LoadingDialog loadingDialog;
	
	/**
	 * Creates the dialog on first use. When it is null, the method builds it and calls itself
	 * once, and the inner call shows it. On return isShowing() is already true, so the outer call
	 * does not show it again.
	 */
	private void showLoading(){
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
			showLoading();
		}
		
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}
	
	/**
	 * Not private, unlike showLoading, so code outside this class can close the dialog. It does
	 * nothing if the dialog was never created or is already dismissed.
	 */
	final void hideLoading(){
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Must run after setContentView, since every findViewById here reads that layout. All eight
	 * tiles and the back button route their clicks to this activity's onClick.
	 */
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.goback);
		
		statusBackground = (ImageView) findViewById(R.id.showstatebg);
		
		
		bloodPressLayout = (UserInfoLayout) findViewById(R.id.bloodpress);
		bloodSugarLayout = (UserInfoLayout) findViewById(R.id.bloodsugar);
		ecgLayout = (UserInfoLayout) findViewById(R.id.ecg);
		oxygenLayout = (UserInfoLayout) findViewById(R.id.bloopoxygen);
		weightLayout = (UserInfoLayout) findViewById(R.id.weight);
		fatLayout = (UserInfoLayout) findViewById(R.id.fat);
		temperatureLayout = (UserInfoLayout) findViewById(R.id.tempr);
		pulseLayout = (UserInfoLayout) findViewById(R.id.plus);
		
		bloodPressLayout.setOnClickListener(this);
		bloodSugarLayout.setOnClickListener(this);
		ecgLayout.setOnClickListener(this);
		oxygenLayout.setOnClickListener(this);
		weightLayout.setOnClickListener(this);
		fatLayout.setOnClickListener(this);
		temperatureLayout.setOnClickListener(this);
		pulseLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		avatarView = (ImageView) findViewById(R.id.circularview);
		nameView = (TextView) findViewById(R.id.name);
		infoView = (TextView) findViewById(R.id.info);
		stateView = (ImageView) findViewById(R.id.state_show);
		
		// Inflates item_viewpager without a parent only to measure it. Its measured height then
		// becomes both the width and the height of the avatar, so the avatar is a square as tall
		// as a pager item.
		@SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.item_viewpager, null);
		ViewMeasurer measurer=new ViewMeasurer(view);
		avatarView.setLayoutParams(new FrameLayout.LayoutParams(measurer.getMeasuredHeight(), measurer.getMeasuredHeight()));
	}

	@Override
	public void onClick(View v) {
		// Each tile opens its screen only when its getState() returns true; the weight tile opens
		// HealthDataActivity without that check.
		Intent intent;
		
		switch (v.getId()) {
		case R.id.goback:
			HealthActivity.this.finish();
			break;
			
		case R.id.bloodpress:
			UserInfoLayout layout = (UserInfoLayout) v;
			if(layout.getState()){
				intent = new Intent(HealthActivity.this,HealthDataActivity.class);
				intent.putExtra("type", HealthDataType.BLOOD_PRESS);
				intent.putExtra("attentionId", attentionId);
				intent.putExtra("pic", pic);
				intent.putExtra("name", name);
				intent.putExtra("person", person);
				startActivity(intent);
			}
			
			break;
		case R.id.bloodsugar:
			if(((UserInfoLayout) v).getState()){
				intent = new Intent(HealthActivity.this,HealthDataActivity.class);
				intent.putExtra("type", HealthDataType.BLOOD_SUGAR);
				intent.putExtra("attentionId", attentionId);
				intent.putExtra("pic", pic);
				intent.putExtra("name", name);
				intent.putExtra("person", person);
				startActivity(intent);
			}
			
			break;
		case R.id.ecg:
			// Reuses the layout variable declared in the blood-pressure case, because all cases of
			// one switch share a single scope.
			layout = (UserInfoLayout) v;
			if(layout.getState()){
				intent = new Intent(HealthActivity.this, ECGHealthActivity.class);
				intent.putExtra("attentionId", attentionId);
				// The ECG tile carries a Bundle in its view tag, passed on as the "bundle" extra.
				// ECG opens ECGHealthActivity rather than HealthDataActivity and also sends the
				// isMySelf flag.
				intent.putExtra("bundle", (Bundle)layout.getTag());
				intent.putExtra("pic", pic);
				intent.putExtra("name", name);
				intent.putExtra("isMySelf", person.getIsMyself());
				intent.putExtra("person", person);
				startActivity(intent);
			}
			break;
		case R.id.bloopoxygen:
			if(((UserInfoLayout) v).getState()){
				intent = new Intent(HealthActivity.this,HealthDataActivity.class);
				intent.putExtra("type", HealthDataType.BLOOD_OXYGEN);
				intent.putExtra("attentionId", attentionId);
				intent.putExtra("pic", pic);
				intent.putExtra("name", name);
				intent.putExtra("person", person);
				startActivity(intent);
			}
			
			break;
		case R.id.weight:
			layout = (UserInfoLayout) v;
			intent = new Intent(HealthActivity.this,HealthDataActivity.class);
			intent.putExtra("type", HealthDataType.WEIGHT);
			intent.putExtra("attentionId", attentionId);
			intent.putExtra("pic", pic);
			intent.putExtra("name", name);
			intent.putExtra("person", person);
			startActivity(intent);
			break;
		case R.id.fat:
			if(((UserInfoLayout) v).getState()){
				intent = new Intent(HealthActivity.this,HealthDataActivity.class);
				intent.putExtra("type", HealthDataType.FAT);
				intent.putExtra("attentionId", attentionId);
				intent.putExtra("pic", pic);
				intent.putExtra("name", name);
				intent.putExtra("person", person);
				startActivity(intent);
			}
			
			break;
		case R.id.tempr:
			if(((UserInfoLayout) v).getState()){
				intent = new Intent(HealthActivity.this,HealthDataActivity.class);
				intent.putExtra("type", HealthDataType.TEMPERTURE);
				intent.putExtra("attentionId", attentionId);
				intent.putExtra("pic", pic);
				intent.putExtra("name", name);
				intent.putExtra("person", person);
				startActivity(intent);
			}
			
			break;
		case R.id.plus:
			if(((UserInfoLayout) v).getState()){
				intent = new Intent(HealthActivity.this,HealthDataActivity.class);
				intent.putExtra("type", HealthDataType.PLUSE);
				intent.putExtra("attentionId", attentionId);
				intent.putExtra("pic", pic);
				intent.putExtra("name", name);
				intent.putExtra("person", person);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthactivity);
		initViews();
		
		// attentionId, pic, name
		attentionId = getIntent().getStringExtra("attentionId");
		pic = getIntent().getStringExtra("pic");
		name = getIntent().getStringExtra("name");
		person = (Person) getIntent().getSerializableExtra("person");
		
		// An empty or missing name or picture leaves the layout's default text and image in place.
		if(name != null && !name.equals("")){
			nameView.setText(name);
		}
		if(pic != null && !pic.equals("")){
			// Loads the avatar asynchronously with xUtils and crops it to a circle. The same
			// drawable is shown while loading and if loading fails.
			x.image().bind(avatarView, pic, new ImageOptions.Builder().setCircular(true)
					.setFailureDrawableId(R.drawable.fg).setLoadingDrawableId(R.drawable.fg)
					.setIgnoreGif(false).build());
		}
		
		// The request is started before the dialog is shown. attentionId is null here if the extra
		// was absent.
		HealthApi.getCusInfo(handler, RequestJson.buildDetectionJson(attentionId));
		
		showLoading();
	}
	
	
}
