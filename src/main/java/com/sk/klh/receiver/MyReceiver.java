/*
 * Routes broadcasts by action: most JPush events are only logged, and a tapped JPush notification
 * opens HomeActivity with the push extras plus "type" set to "jpush". Custom push messages are
 * passed to handleCustomMessage. A separate check after that chain handles "com.sk.klh.ALARM",
 * sent when a birthday notification from AlarmReceiver is tapped, by opening BirthdayActivity with
 * the same extras. printBundle renders every extra as text for the log lines.
 */
package com.sk.klh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sk.klh.activity.BirthdayActivity;
import com.sk.klh.activity.HomeActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// Every broadcast, whatever its action, is logged with all its extras before dispatch.
		Log.e("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

			handleCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			// getInt returns 0 when the notification id extra is absent.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			Log.e("receiver_debug", printBundle(bundle));
			// HomeActivity gets every push extra plus the "type" marker so it can tell this launch
			// came from a push.
			Intent homeIntent = new Intent(context, HomeActivity.class);
			homeIntent.putExtras(bundle);
			homeIntent.putExtra("type", "jpush");
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// setFlags overwrites the previous call, leaving NEW_TASK and CLEAR_TOP; NEW_TASK is
			// needed because a receiver context has no activity task.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(homeIntent);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// A missing connection extra is read as disconnected.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			// The ALARM action lands here too and is logged as unhandled before the separate check
			// below handles it.
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
		// 自定义闹钟接收
		if ("com.sk.klh.ALARM".equals(intent.getAction())) {
			Intent alarmIntent = new Intent(context, BirthdayActivity.class);
			alarmIntent.putExtras(bundle);
			alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(alarmIntent);
		}
    }

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// The notification id and connection state are read with their own types so they print as
		// numbers and booleans; EXTRA_EXTRA is parsed as a JSON object and printed one line per
		// key, so {"a":"1","b":"2"} yields lines "[a - 1]" and "[b - 2]"; every other key goes
		// through getString.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra string is skipped with a log; a parse failure below also logs and
				// adds nothing for this key.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPush", "Get message extra JSON error!");
				}

			} else {
				// Bundle.getString returns null for values that are not strings, so such keys
				// print as "null".
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void handleCustomMessage(Context context, Bundle bundle) {
	}
}
