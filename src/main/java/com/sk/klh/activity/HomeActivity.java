/*
 * Hosts the four main tabs and turns a push notification that launched the activity into an alert
 * dialog. onCreate adds the health tab's fragment first and then checks the launching Intent for
 * push extras. Each tab's radio button drives its own fragment: the first check creates and adds
 * it, later checks show it, and unchecking hides it, so fragments survive tab switches. The back
 * key first steps back inside the news tab, and otherwise needs a second press within two seconds
 * to finish.
 */
package com.sk.klh.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sk.reminder.R;
import com.sk.klh.fragment.AttentionListFragment;
import com.sk.klh.fragment.HealthFragment;
import com.sk.klh.fragment.MeFragment;
import com.sk.klh.fragment.NewsFragment;
import com.sk.klh.health.activity.HealthDataActivity;
import com.sk.klh.model.HealthDataType;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Created at once in initTabs; the other three stay null until their tab is first checked.
	 */
	private HealthFragment _HealthFragment;
	private NewsFragment newsFragment;
	private AttentionListFragment friendsFragment;
	private MeFragment meFragment;
	
	private FragmentManager fragmentManager;

	private RadioGroup group;
	private RadioButton healthRadio, newsRadio, friendsRadio, meRadio;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
	 * the first press always show it.
	 */
	private long lastBackPressTime = 0;
	
	/**
	 * Maps the healthType label from a push payload to a HealthDataType. Any label other than the
	 * eight matched here yields null.
	 */
	private HealthDataType parseHealthType(String type){
		if(type.equals("体温")){
			return HealthDataType.TEMPERTURE;
		}
		if(type.equals("血压")){
			return HealthDataType.BLOOD_PRESS;
		}
		if(type.equals("血氧")){
			return HealthDataType.BLOOD_OXYGEN;
		}
		if(type.equals("血糖")){
			return HealthDataType.BLOOD_SUGAR;
		}
		if(type.equals("体重")){
			return HealthDataType.WEIGHT;
		}
		if(type.equals("脂肪")){
			return HealthDataType.FAT;
		}
		if(type.equals("心电")){
			return HealthDataType.ECG;
		}
		if(type.equals("脉搏")){
			return HealthDataType.PLUSE;
		}
		return null;
	}
	
	/**
	 * Does nothing unless the Intent carries a non-empty "type" extra. The kind of alert then
	 * comes from the "type" field of the JSON in JPush's EXTRA_EXTRA, not from that extra, and an
	 * unknown kind shows no dialog.
	 */
	private void handlePushIntent(){
		String type = getIntent().getStringExtra("type");
		if(type == null || type.equals("")){
			return;
		}
		Bundle bundle = this.getIntent().getExtras();
		
		try {
			// A missing key read with getString throws JSONException. It is caught below, so no
			// dialog appears for that notification.
			JSONObject extra_object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
			String extra_type = extra_object.optString("type");
			
			String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
			
			if(type != null){
				if(extra_type.equals("W_03")){// 用药提醒
					String attentionId = extra_object.getString("attentionId");
					String memberId = extra_object.getString("accountId");
					String memberName = extra_object.getString("memberName");
					String isMyself = extra_object.getString("isMemberDo");
					showExtrasAlert("吃药提醒", msg, attentionId, memberId, isMyself, memberName, AlertActivity.class);
				}else if(extra_type.equals("W_01")){// 健康预警
					// For this kind the person id comes from "memberId". A label that
					// parseHealthType does not know still opens HealthDataActivity, with a null
					// type.
					String attentionId = extra_object.getString("memberId");
					String typeString = extra_object.getString("healthType");
					if(parseHealthType(typeString) == HealthDataType.ECG){
						showHealthAlert("健康预警", msg, attentionId, parseHealthType(typeString), ECGHealthActivity.class);
					}else {
						showHealthAlert("健康预警", msg, attentionId, parseHealthType(typeString), HealthDataActivity.class);
					}
				}else if(extra_type.equals("W_02")){// 位置预警
					// optString defaults memberId to empty instead of throwing, and the name
					// passed on is always empty.
					String attentionId = extra_object.optString("memberId", "");
					showTargetAlert("位置预警", msg, attentionId, "", PathActivity.class);
				}else if(extra_type.equals("W_04")){// 每日健康日报
					// The dialog shows msgContent rather than the push alert text, and its
					// positive button carries myUrl.
					String url = extra_object.getString("myUrl");
					
					showSimpleAlert(extra_object.getString("msgContent"), url, HomeActivity.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Uses a fixed title; the positive listener receives only this activity and the url.
	 */
	private void showSimpleAlert(String msg, String url, Class<?> cls){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("健康日报");
		alert.setMessage(msg);
		alert.setPositiveButton("查看", new HomeAlertPositiveListener(this, url));
		alert.setNegativeButton("忽略",  new HomeAlertNegativeListener(this));
		
		alert.create().show();
	}
	
	/**
	 * Same dialog shape as the other alerts: the positive listener gets the target class, the
	 * person id and the measurement type, and the negative button is handled by
	 * HomeAlertNegativeListener.
	 */
	private void showHealthAlert(String title, String msg, String attentionId, HealthDataType type, Class<?> cls){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton("查看", new StartPersonClickListener(this, cls, attentionId, type));
		alert.setNegativeButton("忽略",  new HomeAlertNegativeListener(this));
		
		alert.create().show();
	}
	
	private void showTargetAlert(String title, String msg, String attentionId, String name, Class<?> cls){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton("查看", new StartNamedClickListener(this, cls, name, attentionId));
		alert.setNegativeButton("忽略",  new HomeAlertNegativeListener(this));
		
		alert.create().show();
	}
	
	/**
	 * Passes the most data of all the alerts: the positive listener gets the member name,
	 * attentionId, memberId and isMyself for the target class.
	 */
	private void showExtrasAlert(String title, String msg, String attentionId, 
			String memberId, String isMyself, String memberName, Class<?> cls){
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton("查看", new StartJpushClickListener(
				this, cls, memberName, attentionId, memberId, isMyself));
		alert.setNegativeButton("忽略",  new HomeAlertNegativeListener(this));
		
		alert.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// initTabs runs first, so the health fragment's transaction is committed before any push
		// alert is shown.
		initTabs();

		handlePushIntent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
	}
	
	private void initTabs() {
		group = (RadioGroup) findViewById(R.id.groupbar);

		healthRadio = (RadioButton) findViewById(R.id.health);
		newsRadio = (RadioButton) findViewById(R.id.news);
		friendsRadio = (RadioButton) findViewById(R.id.friends);
		meRadio = (RadioButton) findViewById(R.id.me);

		healthRadio.setOnCheckedChangeListener(this);
		newsRadio.setOnCheckedChangeListener(this);
		friendsRadio.setOnCheckedChangeListener(this);
		meRadio.setOnCheckedChangeListener(this);
		
		_HealthFragment = new HealthFragment();
		
		fragmentManager = getSupportFragmentManager();
		// Only the health fragment is added here; the other tabs add theirs when first selected.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.fragment, _HealthFragment);
		
		ft.show(_HealthFragment);
		ft.commit();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A tab switch calls this twice, once for the button losing its check and once for the one
		// gaining it, each with its own transaction. A button can only be unchecked after it was
		// checked, and the health fragment exists from the start, so the hide branches always get
		// a created fragment.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		
		switch (buttonView.getId()) {
			case R.id.health:
				if(isChecked){
					if(_HealthFragment == null){
						_HealthFragment = new HealthFragment();
						ft.add(R.id.fragment, _HealthFragment);
					}
					ft.show(_HealthFragment);
				}else{
					ft.hide(_HealthFragment);
				}
				
				break;
			case R.id.news:
				if(isChecked){
					if(newsFragment == null){
						newsFragment = new NewsFragment();
						ft.add(R.id.fragment, newsFragment);
					}
					ft.show(newsFragment);
				}else{
					ft.hide(newsFragment);
				}
				
				break;
			case R.id.friends:
				if(isChecked){
					if(friendsFragment == null){
						friendsFragment = new AttentionListFragment();
						ft.add(R.id.fragment, friendsFragment);
					}
					ft.show(friendsFragment);
				}else{
					ft.hide(friendsFragment);
				}
				
				break;
			case R.id.me:
				if(isChecked){
					if(meFragment == null){
						meFragment = new MeFragment();
						ft.add(R.id.fragment, meFragment);
					}
					ft.show(meFragment);
				}else{
					ft.hide(meFragment);
				}
				break;
			default:
				break;
		}
		
		ft.commit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every back key-down. Inside the news tab's web history it goes back. Otherwise
		// a press more than 2000 ms after the last toast shows the toast again, and a press within
		// 2000 ms finishes. Example: with the toast at t=10000, a press at 11500 finishes, while a
		// press at 12500 shows the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (newsFragment != null && newsFragment.isVisible() && newsFragment.canGoBack()) {
				newsFragment.goBack();
			}else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
