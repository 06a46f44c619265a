/*
 * Keeps Birthday records in the xUtils database "birthday.db" and ties each record to an
 * AlarmManager broadcast aimed at AlarmReceiver, using the record's database id as the
 * PendingIntent request code. setAlarm saves the record and schedules it. cancelAlarm cancels the
 * broadcast with the same id and then deletes the row. The db field is shared by these methods and
 * each closes it after use; queryByAttentionId and deleteById reopen it first, while setAlarm uses
 * whatever handle the field holds.
 */
package com.sk.klh.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sk.klh.model.Birthday;
import com.sk.klh.receiver.AlarmReceiver;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BirthdayManager {

    DbManager db;

    public BirthdayManager() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbName("birthday.db");
        daoConfig.setDbVersion(1);
        try {
            // If opening fails, the field stays null.
            this.db = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Birthday> queryByAttentionId(String attentionid) {
        // Stays null when the query throws; the handle is closed either way.
        List<Birthday> list = null;
        try {
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
            daoConfig.setDbName("birthday.db");
            daoConfig.setDbVersion(1);
            this.db = x.getDb(daoConfig);
            list = db.selector(Birthday.class).where("attentionId", "=", attentionid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            try {
                db.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void cancelAlarm(int id, Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Uses the same component and request code as setAlarm, so this PendingIntent matches the
        // scheduled one; Intent matching ignores extras, so the bundle need not be rebuilt.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        deleteById(id,context);
    }

    public void setAlarm(Birthday birthday, Context context, Calendar c) {
        try {
            // Saving first fills in the generated id, which both the request code and the id extra
            // use.
            db.saveBindingId(birthday);
            int id = birthday.getId();
            Intent intent = new Intent(context, AlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", birthday.getId());
            bundle.putString("type", "alarm");
            // A null content is sent as a single space.
            bundle.putString("content", birthday.getContent() == null ? " " : birthday.getContent());
            bundle.putString("name", birthday.getName());
            bundle.putString("attentionId", birthday.getAttentionid());
            bundle.putString("time", birthday.getTime());
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP fires at c's wall-clock time and wakes the device if it is asleep.
            am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
            Toast.makeText(context, "设置闹铃成功!", Toast.LENGTH_LONG).show();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            try {
                db.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteById(int id, Context context) {
        // The id is compared as text, e.g. 7 becomes "7".
        WhereBuilder whereBuilder = WhereBuilder.b("id","=", id + "");
        try {
            // setAlarm and queryByAttentionId close db, so it is opened again as queryByAttentionId does
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
            daoConfig.setDbName("birthday.db");
            daoConfig.setDbVersion(1);
            this.db = x.getDb(daoConfig);
            db.delete(Birthday.class, whereBuilder);
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
