/*
 * Turns an alarm broadcast into a system notification built from the "id", "name" and "content"
 * extras, then deletes the birthday record with that id through BirthdayManager. Tapping the
 * notification sends a "com.sk.klh.ALARM" broadcast carrying the same extras, which MyReceiver
 * turns into a BirthdayActivity launch.
 */
package com.sk.klh.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sk.reminder.R;
import com.sk.klh.util.BirthdayManager;

/**
 * 生日提醒接收
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		// The id is both the notification id and the PendingIntent request code, so each birthday
		// gets its own notification and tap action; a missing id falls back to -1.
		int id = bundle.getInt("id", -1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentInfo(bundle.getString("content", ""));
		builder.setTicker("收到一个生日提醒！");
		builder.setContentTitle(bundle.getString("name", "") + " : 生日提醒！");
		builder.setContentText(bundle.getString("content", ""));
		builder.setAutoCancel(true);
		Intent clickIntent = new Intent();
		clickIntent.setAction("com.sk.klh.ALARM");
		clickIntent.addCategory("com.sk.klh");
		clickIntent.putExtras(bundle);
		clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// setFlags replaces rather than adds, so the flags in effect are NEW_TASK and CLEAR_TOP.
		clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		builder.setContentIntent(PendingIntent.getBroadcast(context, id, clickIntent, 0));
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setSmallIcon(R.drawable.ic_launcher);
		manager.notify(id, builder.build());
		// Deletion comes after notify, so the record is removed only once its reminder has been
		// shown.
		new BirthdayManager().deleteById(id, context);
	}
}
